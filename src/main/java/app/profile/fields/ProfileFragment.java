package app.profile.fields;

import app.profile.ProfilePresenter;
import app.ui.base.BaseFragment;

/**
 * Base of the sign-in and profile set-up steps shown by WelcomeActivity. The injector sets the
 * shared presenter in onAttach.
 */
public abstract class ProfileFragment extends BaseFragment {

    public ProfilePresenter presenter;

    public ProfilePresenter getPresenter() {
        return presenter;
    }

    /**
     * Back is offered to the step first: true means the step handled it and stays.
     */
    public boolean isNavigationEnabled() {
        return false;
    }

    public void clearViewCache() {
    }

    @Override
    public boolean isBottomNavVisible() {
        return false;
    }

    @Override
    public void bindViews() {
    }
}
