/*
 * Presenter calls the profile fragment makes: loading a user, detaching, and liking.
 */
package app.home.additional.profile;

public interface ProfilePresenter {

    void loadUser(final String userId);
    void detach();
    void onLikeClicked();
}
