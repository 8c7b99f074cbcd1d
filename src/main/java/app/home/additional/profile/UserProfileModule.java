/*
 * Creates the profile presenter, passing in the fragment as its view along with the user manager.
 */
package app.home.additional.profile;

import app.user.UserManager;

public final class UserProfileModule {
    public UserProfilePresenter providePresenter(ProfileFragment view, UserManager userManager) {
        return new UserProfilePresenter(view, userManager);
    }
}
