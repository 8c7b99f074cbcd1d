// Stand-in for Firebase Instance ID: one token (a random UUID) for the process, given through a
// task completed on the main thread.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A new token each process; Firebase keeps one per install.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return MainThreadTasks.complete(() -> token, null);
    }
}
