/*
 * Presenter calls the Talents tab makes to load talents and stop.
 */
package app.home.tabs.talents;

public interface TalentsPresenter {

    void loadTalents();

    void stop();
}
