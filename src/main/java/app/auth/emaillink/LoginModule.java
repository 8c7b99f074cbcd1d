package app.auth.emaillink;

import app.data.UserStore;

/**
 * Module of the email sign-in screen: gives LoginFragment its second presenter.
 */
public final class LoginModule {
    public LoginModule() {
        super();
    }

    /**
     * Each call builds a new presenter for the given fragment and store.
     */
    public EmailSignInPresenter providePresenter(LoginFragment view, UserStore prefs) {
        return new EmailSignInPresenter(view, prefs);
    }
}
