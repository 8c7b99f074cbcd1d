package app.home.tabs.messages;

import app.data.MessageManager;
import app.user.UserManager;

/**
 * Module of the Messages tab: gives MessageFragment its presenter; the presenter and view
 * contracts are separate top-level interfaces in this package.
 */
public final class MessageContract {

    public MessagesTabPresenter providePresenter(MessageFragment view, MessageManager messageManager, UserManager userManager) {
        return new MessagesTabPresenter(view, messageManager, userManager);
    }
}
