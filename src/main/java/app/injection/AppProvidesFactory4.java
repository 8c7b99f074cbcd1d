package app.injection;

import app.user.UserDatabase;
import dagger.internal.Factory;

/**
 * Builds a new UserDatabase on every get(); sharing one instance needs a caching wrapper around
 * this factory.
 */
public final class AppProvidesFactory4 implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        UserDatabase userDatabase = new UserDatabase();
        b.c.c.y.e_2.r(userDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return userDatabase;
    }

    public AppProvidesFactory4(AppModule module) {
        this.module = module;
    }
}
