// Stand-in for Firestore's DocumentReference: a document path of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return MainThreadTasks.complete(firestore.snapshot(path), null);
    }

    /**
     * Only a Map is accepted here; Firestore also maps plain Java objects.
     */
    public Task<Void> set(Object data) {
        return firestore.write(path, data, false, false);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(path, data, options.merge, false);
    }

    // Puts the given top-level fields into the document; fails when the document does not exist.
    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(path, data, false, true);
    }
}
