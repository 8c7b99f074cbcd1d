/*
 * Runs an email sign-in flow with a password fallback as several screens inside one layout, of
 * which setState shows one and hides the rest. onViewCreated starts loginPresenter, wires each
 * button to a LoginClickListener code or an inline listener, and attaches text watchers that
 * enable buttons only for valid input. Views are read through findCachedView, whose map is emptied
 * in onDestroyView after loginPresenter is stopped. Email submission goes through loginPresenter,
 * while password sign-in goes through the inherited profile presenter.
 */
package app.auth.emaillink;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.extensions.ViewExtensionsKt;
import app.ids.ViewIds;
import app.profile.ProfilePresenter;
import app.profile.fields.ProfileFragment;
import app.ui.ScreenSwitcher;

import com.elytiz.store.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;

public final class LoginFragment extends ProfileFragment implements LoginView {

    /**
     * Runs after every edit of the email field, so the continue button follows the current text
     * and is enabled only while isValidEmail accepts it.
     */
    public final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            AppCompatButton continueButton = (AppCompatButton) findCachedView(ViewIds.continueButton);
            AppCompatEditText emailEditText1 = (AppCompatEditText) findCachedView(ViewIds.emailEditText);
            continueButton.setEnabled(ViewExtensionsKt.isValidEmail(emailEditText1));
        }
    };
    /**
     * Attached to both fallback fields in onViewCreated, so an edit to either one re-checks the
     * pair; the button is enabled only when the email is valid and the password passes the length
     * rule below.
     */
    public final TextWatcher fallbackWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            AppCompatButton connectionFallbackButton = (AppCompatButton) findCachedView(ViewIds.connextionFallBackButton);
            AppCompatEditText pass = (AppCompatEditText) findCachedView(ViewIds.emailFallbackEditText);
            // The password is read only when the email is valid; an invalid email keeps equals
            // false and the button off, whatever the password.
            boolean equals = ViewExtensionsKt.isValidEmail(pass);
            if (equals) {
                Editable text = ((AppCompatEditText) findCachedView(ViewIds.passFallbackEditText)).getText();
                // Password must be at least 8 characters after trimming: 7 keeps the button off, 8
                // turns it on. A null text counts as invalid.
                equals = text != null && StringsKt.trim(text).length() >= 8;
            }
            connectionFallbackButton.setEnabled(equals);
        }
    };

    /**
     * Dereferenced without a null check in onViewCreated, onDestroyView and the click listeners,
     * so it must be set before the view is created.
     */
    public LoginPresenter loginPresenter;

    /**
     * Written only by setState and read by isNavigationEnabled to choose the back step; it stays
     * null until setState first runs.
     */
    public LoginState state;

    /**
     * Created lazily by findCachedView and keyed by the boxed view id; clearViewCache empties it
     * but keeps the map.
     */
    public HashMap viewCache;

    public LoginFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The transition is set only when the root is a ViewGroup, since only a ViewGroup accepts
        // one.
        if (view instanceof ViewGroup) {
            LayoutTransition lt = new LayoutTransition();
            lt.enableTransitionType(4);
            ((ViewGroup) view).setLayoutTransition(lt);
        }
        LoginPresenter presenter = this.loginPresenter;
        // Started here and stopped in onDestroyView, so each view lifetime gets one start and stop
        // pair.
        presenter.start();

        // Action codes match the cases in LoginClickListener: 0 opens the email screen, 1 submits
        // the email and enters LOADING, 2 opens the password screen, 3 resends without a state
        // change, and 4 finishes setup.
        findCachedView(ViewIds.connexionButton).setOnClickListener(new LoginClickListener(0, this));
        findCachedView(ViewIds.continueButton).setOnClickListener(new LoginClickListener(1, this));
        // The state switches to LOADING first, then the raw field texts go to the profile
        // presenter; FallbackLoginCallback brings the password screen back when the presenter
        // invokes it.
        findCachedView(ViewIds.connextionFallBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                setState(LoginState.LOADING);
                ProfilePresenter profilePresenter = getPresenter();
                AppCompatEditText emailFallbackEditText = (AppCompatEditText) findCachedView(ViewIds.emailFallbackEditText);
                // String.valueOf(Object) gives the text null if getText returns null, instead of
                // throwing.
                String email = String.valueOf(emailFallbackEditText.getText());
                AppCompatEditText passFallbackEditText = (AppCompatEditText) findCachedView(ViewIds.passFallbackEditText);
                String password = String.valueOf(passFallbackEditText.getText());
                profilePresenter.signInWithPassword(email, password, new LoginFragment.FallbackLoginCallback());
            }
        });
        findCachedView(ViewIds.startPasswordScreen).setOnClickListener(new LoginClickListener(2, this));
        findCachedView(ViewIds.resendButton).setOnClickListener(new LoginClickListener(3, this));
        findCachedView(ViewIds.continueValidatedButton).setOnClickListener(new LoginClickListener(4, this));

        // The same watcher objects are added to the new views each time the view is created; they
        // read views through findCachedView, so they act on the current hierarchy.
        AppCompatEditText emailEditText1 = (AppCompatEditText) findCachedView(ViewIds.emailEditText);
        emailEditText1.addTextChangedListener(this.emailWatcher);
        AppCompatEditText emailFallbackEditText = (AppCompatEditText) findCachedView(ViewIds.emailFallbackEditText);
        emailFallbackEditText.addTextChangedListener(this.fallbackWatcher);
        // Because fallbackWatcher is shared with the email field, editing only the password also
        // re-runs the email check.
        AppCompatEditText passFallbackEditText = (AppCompatEditText) findCachedView(ViewIds.passFallbackEditText);
        passFallbackEditText.addTextChangedListener(this.fallbackWatcher);
    }

    /**
     * Passed to signInWithPassword; invoking it returns to EMAIL_PASSWORD, which also clears the
     * loading flag, and it yields Unit as a Kotlin lambda must.
     */
    public final class FallbackLoginCallback extends Lambda implements Function0 {
        public FallbackLoginCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            LoginFragment.this.setState(LoginState.EMAIL_PASSWORD);
            return Unit.INSTANCE;
        }
    }

    // Looks up views by id and caches them until the view is destroyed
    public View findCachedView(int id) {
        // With no root view it returns null without caching, so a call made before the view exists
        // or after it is gone is retried on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but get then returns null, so the
            // lookup simply runs again next time.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void setState(LoginState state) {
        // The state is recorded first, before the keyboard is hidden and the screens switch.
        this.state = state;
        View findCachedView = getView();
        if (findCachedView != null) {
            ViewExtensionsKt.hideKeyboard(findCachedView);
        }

        // Each case except LOADING shows one of the five screens and hides the other four; LOADING
        // hides all five.
        switch (state) {
            case WELCOME:
                findCachedView = findCachedView(ViewIds.screenWelcome);
                ViewExtensionsKt.show(findCachedView);
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmail, "screenEnterEmail");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmailPass, "screenEnterEmailPass");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidationPending, "screenValidationPending");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidated, "screenValidated");
                break;
            case EMAIL:
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenWelcome, "screenWelcome");
                findCachedView = findCachedView(ViewIds.screenEnterEmail);
                ViewExtensionsKt.show(findCachedView);
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmailPass, "screenEnterEmailPass");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidationPending, "screenValidationPending");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidated, "screenValidated");
                AppCompatButton continueButtonLogin = (AppCompatButton) findCachedView(ViewIds.continueButton);
                // Enabled for the address still in the field; emailWatcher re-checks it on each change.
                continueButtonLogin.setEnabled(ViewExtensionsKt.isValidEmail((AppCompatEditText) findCachedView(ViewIds.emailEditText)));
                break;
            case EMAIL_PASSWORD:
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenWelcome, "screenWelcome");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmail, "screenEnterEmail");
                findCachedView = findCachedView(ViewIds.screenEnterEmailPass);
                ViewExtensionsKt.show(findCachedView);

                // Copies the email already typed on the email screen into the fallback field;
                // setText fires fallbackWatcher, which recomputes the sign-in button for the
                // copied email.
                EditText emailFallBackEditText = (EditText) findCachedView(ViewIds.emailFallbackEditText);
                AppCompatEditText emailEditText1 = (AppCompatEditText) findCachedView(ViewIds.emailEditText);
                emailFallBackEditText.setText(emailEditText1.getText());

                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidationPending, "screenValidationPending");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidated, "screenValidated");
                break;
            case PENDING:
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenWelcome, "screenWelcome");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmail, "screenEnterEmail");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmailPass, "screenEnterEmailPass");
                findCachedView = findCachedView(ViewIds.screenValidationPending);
                ViewExtensionsKt.show(findCachedView);

                TextView checkYourEmailDetailTop = (TextView) findCachedView(ViewIds.checkYourEmailDetail);
                String str = getString(R.string.to_confirm_your_email_address);
                // The resource text and the email field's text are joined with one space, read at
                // the moment of the switch, so later edits to the field do not update this line.
                String sb = str + " " + ((AppCompatEditText) findCachedView(ViewIds.emailEditText)).getText();
                checkYourEmailDetailTop.setText(sb);
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidated, "screenValidated");
                break;
            case VALIDATED:
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenWelcome, "screenWelcome");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmail, "screenEnterEmail");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmailPass, "screenEnterEmailPass");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidationPending, "screenValidationPending");

                findCachedView = findCachedView(ViewIds.screenValidated);
                ViewExtensionsKt.show(findCachedView);
                break;
            case LOADING:
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenWelcome, "screenWelcome");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmail, "screenEnterEmail");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenEnterEmailPass, "screenEnterEmailPass");
                ScreenSwitcher.hideScreen(LoginFragment.this, ViewIds.screenValidationPending, "screenValidationPending");
                // screenValidated is hidden with ViewExtensionsKt.hide rather than ScreenSwitcher,
                // which leaves no screen visible while loading.
                findCachedView = findCachedView(ViewIds.screenValidated);
                ViewExtensionsKt.hide(findCachedView);
                // LOADING is the only state that sets the presenter loading. It returns early so
                // the false below is skipped.
                getPresenter().setLoading(true);
                return;
        }
        // Every case except LOADING reaches this line, so any setState call that leaves the
        // loading state clears the presenter's loading flag.
        getPresenter().setLoading(false);
    }

    // Back navigation: the password screen returns to the pending screen, the pending screen to the e-mail screen
    @Override
    public boolean isNavigationEnabled() {
        // A switch on a null state throws a NullPointerException, so setState must have run first.
        // true means the back step was handled here; any other state, WELCOME and LOADING
        // included, returns false with no screen change.
        switch (state) {
            case EMAIL_PASSWORD:
                this.setState(LoginState.PENDING);
                return true;
            case PENDING:
                this.setState(LoginState.EMAIL);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginPresenter loginPresenter = this.loginPresenter;
        loginPresenter.stop();
        // Dropping the cached views of the destroyed hierarchy makes findCachedView look them up
        // again in the next one.
        clearViewCache();
    }

    @Override
    public void showError(String message) {
        // showError and showMessage show the same short toast, so nothing on screen tells an error
        // from a message.
        Toast.makeText(this.getContext(), (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this.getContext(), (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
