// Stand-in for Firebase Authentication's AuthResult: the result of a successful sign-in (the app
// only checks that the task succeeded; the signed-in user is getCurrentUser()).
package com.google.firebase.auth;

/**
 * Has no getUser(), unlike Firebase, whose AuthResult returns the signed-in user.
 */
public interface AuthResult {
}
