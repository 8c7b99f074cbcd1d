package app.ui.start;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * View side of email sign-in; sendSignInLink is a Kotlin suspend function seen from Java.
 */
public interface EmailSignInView {

    public abstract Object sendSignInLink(String email, @NotNull Continuation<? super Unit> cont);

    public abstract void detach();

}
