/*
 * Provides a MessageManager: each get() pulls a MessageDatabase from the injected provider, wraps
 * it in a new MessageManager and returns it after the non-null check. Every call yields a separate
 * manager, and they share a database only if the provider returns the same one.
 */
package app.injection;

import app.data.MessageDatabase;
import app.data.MessageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageDatabaseFactory implements Factory {
    public final AppModule module;
    public final Provider<MessageDatabase> messageDatabaseProvider;

    @Override
    public Object get() {
        MessageDatabase messageDatabase = this.messageDatabaseProvider.get();
        MessageManager messageManager = new MessageManager(messageDatabase);
        Preconditions.checkNotNull(messageManager, "Cannot return null from a non-@Nullable @Provides method");
        return messageManager;
    }

    public MessageDatabaseFactory(AppModule module, Provider<MessageDatabase> messageDatabaseProvider) {
        this.module = module;
        this.messageDatabaseProvider = messageDatabaseProvider;
    }
}
