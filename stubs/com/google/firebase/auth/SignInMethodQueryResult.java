// Stand-in for Firebase Authentication's SignInMethodQueryResult: "password" and/or "emailLink",
// empty when no account has the email.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
