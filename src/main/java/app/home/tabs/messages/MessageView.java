/*
 * Callbacks delivering Messages tab results: a conversation list, no results, or an error.
 */
package app.home.tabs.messages;

import com.ellavio.elytiz.dao.Conversation;

import java.util.List;

public interface MessageView {
  void showConversations(List<Conversation> conversations);

  void showNoResults();

  void showError(String message);
}
