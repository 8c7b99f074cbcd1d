package app.extensions

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the task: Success with its result, or Failure (a null result counts as a failure).
 */
suspend fun <T> Task<T>.await(): Result<T> = suspendCancellableCoroutine { cont ->
    addOnCompleteListener(CompletionListener<T>(cont))
}

/**
 * Waits for an upload: Success of a placeholder, or throws the upload's exception.
 */
@JvmName("awaitUpload")
suspend fun Task<UploadTask.TaskSnapshot>.await(): Result<Any> = suspendCancellableCoroutine { cont ->
    addOnCompleteListener(SettingsTaskListener<UploadTask.TaskSnapshot>(cont))
}

/**
 * Waits for a query: Success with the list of its documents, or Failure.
 */
suspend fun Task<QuerySnapshot>.awaitResult(): Result<List<DocumentSnapshot>> = suspendCancellableCoroutine { cont ->
    addOnCompleteListener(SnapshotListListener<QuerySnapshot>(cont))
}

/**
 * Reads the document and tells whether it exists; a failed read throws.
 */
suspend fun DocumentReference.getDocument(): Boolean = suspendCancellableCoroutine { cont ->
    get().addOnCompleteListener(ExistsTaskListener<DocumentSnapshot>(cont))
}

/**
 * Writes data to the document (replacing it); returns once written, a failed write throws.
 */
suspend fun DocumentReference.setDocument(data: Any): Any = suspendCancellableCoroutine { cont ->
    set(data).addOnCompleteListener(SetDataListener<Void>(cont))
}
