package app.profile.edit;

import app.user.UserManager;

/**
 * Module of the edit screen: gives EditProfileFragment its presenter.
 */
public final class EditProfileModule {
    /**
     * Each call builds a new presenter for the edit fragment.
     */
    public UserProfileEditPresenter presenter(EditProfileFragment view, UserManager userManager) {
        return new UserProfileEditPresenter(view, userManager);
    }
}
