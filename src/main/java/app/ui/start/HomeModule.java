package app.ui.start;

import app.user.UserManager;
import com.ellavio.elytiz.ui.home.HomeActivity;

/**
 * Module of the home activity: gives HomeActivity its presenter.
 */
public final class HomeModule {
    /**
     * A new presenter on every call, for the given activity.
     */
    public HomePresenter providePresenter(HomeActivity activity, UserManager userManager) {
        return new HomePresenter(activity, userManager);
    }
}
