// Stand-in for Firestore's FirebaseFirestoreException: a failed store operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * There is no error code, unlike Firestore's getCode().
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
