/*
 * Email sign-in contract: LoginFragment starts it, submits emails to it, then stops it.
 */
package app.auth.emaillink;

public interface LoginPresenter  {
    void stop();

    void submitEmail(String email);

    void start();
}
