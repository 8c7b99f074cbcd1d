/*
 * Calls MessageFragment makes: loadConversations on display or refresh, stop on teardown.
 */
package app.home.tabs.messages;

public interface MessagePresenter {
  void loadConversations();

  void stop();
}
