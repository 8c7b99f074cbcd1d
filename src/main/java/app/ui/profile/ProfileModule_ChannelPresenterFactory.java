package app.ui.profile;

import app.profile.ProfileModule;
import app.profile.ProfilePresenter;
import app.profile.WelcomePresenter;
import app.user.UserManager;
import com.ellavio.elytiz.ui.welcome.WelcomeActivity;
import javax.inject.Provider;

/**
 * Builds a new WelcomePresenter driving the welcome activity on every get(); the component wraps
 * it so one presenter is shared by the activity and its fragments.
 */
public final class ProfileModule_ChannelPresenterFactory implements Provider<ProfilePresenter> {
    public final ProfileModule module;
    public final Provider<WelcomeActivity> activityProvider;
    public final Provider<UserManager> userManagerProvider;

    @Override
    public ProfilePresenter get() {
        // Each call asks both providers again, so a presenter is tied to the activity current at
        // that time.
        return new WelcomePresenter(this.activityProvider.get(), this.userManagerProvider.get());
    }

    /**
     * Nothing is resolved here; the providers are first asked in get().
     */
    public ProfileModule_ChannelPresenterFactory(ProfileModule module, Provider<WelcomeActivity> activityProvider, Provider<UserManager> userManagerProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.userManagerProvider = userManagerProvider;
    }
}
