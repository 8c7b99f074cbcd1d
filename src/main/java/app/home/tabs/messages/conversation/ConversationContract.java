/*
 * Presenter calls the chat screen makes: load messages, send one, stop.
 */
package app.home.tabs.messages.conversation;

public interface ConversationContract {

    void loadMessages(String matchId, String targetUserId);
    void sendMessage(String targetUserId, final String message);

    void stop();
}
