/*
 * Supplies a UserFileStorage: every get() constructs a new instance, passes it through Dagger's
 * non-null precondition and returns it as an Object, so two calls never hand back the same
 * storage.
 */
package app.injection;

import app.user.UserFileStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvidesFactory1 implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        UserFileStorage userFileStorage = new UserFileStorage();
        Preconditions.checkNotNull(userFileStorage, "Cannot return null from a non-@Nullable @Provides method");
        return userFileStorage;
    }

    public AppProvidesFactory1(AppModule module) {
        this.module = module;
    }
}
