// Stand-in for Firebase's FirebaseException: the base of the errors the stand-in services fail with.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String detailMessage) {
        super(detailMessage);
    }
}
