/*
 * Supplies a UserDatabase: every get() constructs a new instance, passes it through Dagger's
 * non-null precondition and returns it, so each caller gets its own database object.
 */
package app.injection;

import app.user.UserDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvidesFactory4 implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        UserDatabase userDatabase = new UserDatabase();
        Preconditions.checkNotNull(userDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return userDatabase;
    }

    public AppProvidesFactory4(AppModule module) {
        this.module = module;
    }
}
