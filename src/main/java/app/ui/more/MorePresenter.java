/*
 * Presenter for the More tab: it reads the current user's email and first name from UserManager,
 * and on disconnect launches a task through launchAsync that signs out of Firebase, wipes the
 * stored session preferences, forgets the current user and asks the navigator to go home. detach
 * drops the navigator, so a task that ends after the screen is gone skips navigation.
 */
package app.ui.more;

import app.extensions.LaunchMainContinuationKt;
import app.user.UserManager;

import com.google.firebase.auth.FirebaseAuth;
import com.ellavio.elytiz.dao.User;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class MorePresenter implements MoreTabContract {

    public MoreNavigator view;
    public final UserManager model;

    @Override
    public String getEmail() {
        User user = model.getCurrentUser();
        // Both getters give null when no user is signed in.
        return user != null ? user.getEmail() : null;
    }

    @Override
    public Object getFirstName() {
        User user = model.getCurrentUser();
        return user != null ? user.getFirstName() : null;
    }

    public MorePresenter(MoreNavigator view, UserManager model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void disconnect() {
        // Signs out, clears the stored session and returns to the home screen
        final class DisconnectTask extends SuspendLambda implements Function1<Object, Object> {

            /**
             * Rethrows a failed resume result before any session state changes; invoke repeats
             * these same sign-out steps.
             */
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                FirebaseAuth.getInstance().signOut();
                // clear() removes every key in the session preferences, not only login entries.
                model.getSessionStore().preferences.edit().clear().apply();
                model.setCurrentUser(null);
                // The navigator is read when the task runs, so a detach() before this point leaves
                // it null and navigation is skipped.
                MoreNavigator navigator = MorePresenter.this.view;
                if (navigator != null) {
                    navigator.navigateHome();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object obj) {
                Continuation completion = (Continuation) obj;
                completion.getContext();
                ResultKt.throwOnFailure(Unit.INSTANCE);
                FirebaseAuth.getInstance().signOut();
                model.getSessionStore().preferences.edit().clear().apply();
                model.setCurrentUser(null);
                MoreNavigator navigator = MorePresenter.this.view;
                if (navigator != null) {
                    navigator.navigateHome();
                }
                return Unit.INSTANCE;
            }

            DisconnectTask(Continuation completion) {
                super(1, completion);
            }
        }
        LaunchMainContinuationKt.launchAsync(new DisconnectTask(null));
    }


}
