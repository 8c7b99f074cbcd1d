// Stand-in for Firestore's MetadataChanges; the in-memory store has no metadata changes, so
// EXCLUDE (what the app passes) is the only one.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE
}
