package app.home.tabs.messages.conversation;

import app.data.MessageManager;
import app.user.UserManager;

/**
 * Module of the chat screen: gives ChatFragment its presenter.
 */
public final class ConversationModule {
    /**
     * Each call builds a new presenter for the given fragment and managers.
     */
    public ConversationPresenter presenter(ChatFragment view, UserManager userManager, MessageManager messageManager) {
        return new ConversationPresenter(view, userManager, messageManager);
    }
}
