/*
 * Callbacks through which the chat screen shows messages, errors, loading and a completed send.
 */
package app.home.tabs.messages.conversation;

import com.ellavio.elytiz.dao.Message;

import java.util.List;

public interface ConversationView {

    void showMessages(String userId, List<Message> messages);

    void showError(String errorMessage);

    void showLoading();

    void onMessageSent(String message);
}
