/*
 * Callbacks that the sign-in screen offers: switch its state and show short messages.
 */
package app.auth.emaillink;

public interface LoginView  {
    void setState(LoginState state);

    void showError(String message);

    void showMessage(String message);
}
