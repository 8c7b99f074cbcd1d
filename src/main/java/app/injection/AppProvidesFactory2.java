/*
 * Supplies a MessageDatabase: every get() constructs a new instance, passes it through Dagger's
 * non-null precondition and returns it as an Object, so two calls never hand back the same
 * database.
 */
package app.injection;

import app.data.MessageDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProvidesFactory2 implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        MessageDatabase messageDatabase = new MessageDatabase();
        Preconditions.checkNotNull(messageDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return messageDatabase;
    }

    public AppProvidesFactory2(AppModule module) {
        this.module = module;
    }
}
