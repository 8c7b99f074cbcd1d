/*
 * Routes clicks from LoginFragment's sign-in buttons through one listener class, with the action
 * code fixed at construction choosing the case. owner is cast to LoginFragment on every click, so
 * it must be one. Codes 1 and 3 read the email field through findCachedView and send its text to
 * loginPresenter; the other codes change the screen state or finish setup.
 */
package app.auth.emaillink;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.ids.ViewIds;

public final class LoginClickListener implements View.OnClickListener {

    public final int action;
    public final Object owner;

    public LoginClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                ((LoginFragment) this.owner).setState(LoginState.EMAIL);
                return;
            // The state is set to LOADING before submitting, which hides every screen, the email
            // screen included, and sets the presenter loading while the email is sent.
            case 1:
                ((LoginFragment) this.owner).setState(LoginState.LOADING);
                LoginPresenter presenter = ((LoginFragment) this.owner).loginPresenter;
                AppCompatEditText emailEditText = (AppCompatEditText) ((LoginFragment) this.owner).findCachedView(ViewIds.emailEditText);
                presenter.submitEmail(String.valueOf(emailEditText.getText()));
                return;
            case 2:
                ((LoginFragment) this.owner).setState(LoginState.EMAIL_PASSWORD);
                return;
            // Resend keeps the current screen: it submits the same field text without entering
            // LOADING.
            case 3:
                LoginPresenter presenter1 = ((LoginFragment) this.owner).loginPresenter;
                AppCompatEditText emailEditText1 = (AppCompatEditText) ((LoginFragment) this.owner).findCachedView(ViewIds.emailEditText);
                presenter1.submitEmail(String.valueOf(emailEditText1.getText()));
                return;
            // Goes to the inherited profile presenter, not to loginPresenter.
            case 4:
                ((LoginFragment) this.owner).getPresenter().finishSetup();
                return;
            default:
                // Only codes 0 to 4 are handled; any other code reaches throw null, which throws a
                // NullPointerException.
                throw null;
        }
    }
}
