// Stand-in for Firebase Storage's StorageReference: a path in the app's own files
// (context.getFilesDir()/<path>); putFile copies the file there and downloadUrl gives its file:// Uri.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each child call returns a new reference, and file work finds the app through
 * FirebaseStorage.context().
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        Exception error = null;
        try {
            Context context = FirebaseStorage.context();
            File file = new File(context.getFilesDir(), path);
            file.getParentFile().mkdirs();
            // The copy ends before putFile returns and the metadata is ignored, whereas Firebase
            // uploads in the background and stores the metadata.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (Exception e) {
            error = e;
        }
        return new UploadTask(MainThreadTasks.complete(new UploadTask.TaskSnapshot(), error));
    }

    public Task<Uri> getDownloadUrl() {
        try {
            File file = new File(FirebaseStorage.context().getFilesDir(), path);
            if (!file.exists()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            return MainThreadTasks.complete(Uri.fromFile(file), null);
        } catch (Exception e) {
            return MainThreadTasks.complete(null, e);
        }
    }
}
