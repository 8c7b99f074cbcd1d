// Stand-in for Firestore's MetadataChanges; the in-memory store has no metadata, so both are alike.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
