/*
 * Drives an email-link sign-in screen: submitEmail asks Firebase Auth to mail a sign-in link, and
 * its completion callback records the address in shared preferences and moves the view to PENDING,
 * or back to EMAIL with an error message. start picks the first state from whether Firebase
 * already has a signed-in user, and stop drops the view so that results arriving later change
 * nothing on screen.
 */
package app.auth.emaillink;

import app.data.UserStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.ellavio.elytiz.master.App;

import org.jetbrains.annotations.NotNull;

public final class EmailSignInPresenter implements LoginPresenter {

    public LoginView view;
    public final UserStore prefs;

    public EmailSignInPresenter(LoginView view, UserStore prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    @Override
    public void submitEmail(final String email) {
        // The link is to be handled inside the app, and the Android package name is this running
        // app's own, with install allowed and minimum version "1".
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        .setUrl("https://app-prod.samplestore.example/emailLink")
                        .setHandleCodeInApp(true)
                        .setIOSBundleId("com.samplestore.store")
                        .setAndroidPackageName(App.getInstance().getPackageName(), true, "1")
                        .build();
        FirebaseAuth auth = FirebaseAuth.getInstance();

        auth.sendSignInLinkToEmail(email, actionCodeSettings).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NotNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // The address is kept under EMAIL_PENDING with apply(), an asynchronous write,
                    // before the view changes state.
                    prefs.preferences.edit().putString("EMAIL_PENDING", email).apply();
                    // The callback can arrive after stop() cleared view, so each view call is
                    // guarded.
                    if (view != null) {
                        view.setState(LoginState.PENDING);
                    }
                    if (view != null) {
                        view.showMessage("Email sent");
                    }

                } else {
                    if (view != null) {
                        view.setState(LoginState.EMAIL);
                    }
                    if (view != null) {
                        view.showError("Error while sending the email. Please try later");
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        view = null;
    }

    @Override
    public void start() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // An existing Firebase user skips the form and goes straight to VALIDATED; otherwise the
        // screen opens at WELCOME.
        if (auth.getCurrentUser() != null) {
            if (view == null) {
                return;
            }
            view.setState(LoginState.VALIDATED);
        } else {
            if (view == null) {
                return;
            }
            view.setState(LoginState.WELCOME);
        }

    }
}
