// Stand-in for Firebase Storage: one bucket per process, kept in the app's own files
// (context.getFilesDir()/<reference path>). The application is found by reflection through
// android.app.ActivityThread.currentApplication() (this works on devices and under Robolectric).
// Tasks complete on the main thread.
package com.google.firebase.storage;

import android.content.Context;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    // The bucket url is not used: there is one bucket.
    public static FirebaseStorage getInstance(String url) {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static Context context() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

}
