package app.extensions

import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits every snapshot of this query; the listener is removed when the flow is closed.
fun Query.toFlow(
    metadataChanges: MetadataChanges = MetadataChanges.EXCLUDE
): Flow<QuerySnapshot> = callbackFlow {
    // Without awaitClose the builder would return at once and the listener would never be removed.
    this@toFlow.addSnapshotListener(
        metadataChanges,
        SnapshotEventListener(this)
    ).also { listenerRegistration ->
        awaitClose { listenerRegistration.remove() }
    }
}
