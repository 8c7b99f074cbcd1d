// Stand-in for Firebase Storage: one bucket per process, kept in the app's own files
// (context.getFilesDir()/<reference path>). The application is found by reflection through
// android.app.ActivityThread.currentApplication() (this works on devices and under Robolectric).
// Tasks complete on the main thread.
package com.google.firebase.storage;

import static com.google.firebase.MainThreadTasks.complete;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    // The metadata given with each upload, by reference path.
    final Map<String, StorageMetadata> metadata = new HashMap<>();

    // The bucket url is not used: there is one bucket.
    public static FirebaseStorage getInstance(String url) {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    static Context context() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

}
