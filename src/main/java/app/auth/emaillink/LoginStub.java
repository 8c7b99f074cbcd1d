package app.auth.emaillink;

/**
 * Holds no fields or behaviour; only the default constructor exists.
 */
public final class LoginStub {
    public LoginStub() {
        super();
    }
}
