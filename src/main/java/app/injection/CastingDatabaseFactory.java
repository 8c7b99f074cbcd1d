/*
 * Provides a CastingManager: each get() pulls a CastingDatabase from the injected provider, wraps
 * it in a new CastingManager and returns it after the non-null check. Managers share one database
 * only if the supplied provider returns the same instance.
 */
package app.injection;

import app.data.CastingDatabase;
import app.data.CastingManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CastingDatabaseFactory implements Factory {
    public final AppModule module;
    public final Provider<CastingDatabase> databaseProvider;

    @Override
    public Object get() {
        CastingDatabase castingDatabase = this.databaseProvider.get();
        CastingManager castingManager = new CastingManager(castingDatabase);
        Preconditions.checkNotNull(castingManager, "Cannot return null from a non-@Nullable @Provides method");
        return castingManager;
    }

    public CastingDatabaseFactory(AppModule module, Provider<CastingDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }
}
