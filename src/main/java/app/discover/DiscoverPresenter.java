/*
 * Calls DiscoverFragment makes: loadMatches on display or refresh, stop on teardown.
 */
package app.discover;

public interface DiscoverPresenter {
  void loadMatches();

  void stop();
}
