/*
 * Supplies a CastingDatabase: every get() constructs a new instance, passes it through Dagger's
 * non-null precondition and returns it as an Object, so two calls never hand back the same
 * database.
 */
package app.injection;

import app.data.CastingDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvidesFactory0 implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        CastingDatabase castingDatabase = new CastingDatabase();
        Preconditions.checkNotNull(castingDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return castingDatabase;
    }

    public AppProvidesFactory0(AppModule module) {
        this.module = module;
    }
}
