/*
 * The screens of the sign-in flow; in setState, LOADING hides all of them.
 */
package app.auth.emaillink;

public enum LoginState {
    WELCOME,
    EMAIL,
    EMAIL_PASSWORD,
    PENDING,
    VALIDATED,
    LOADING;

    LoginState() {
    }
}
