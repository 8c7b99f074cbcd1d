package app.extensions

import b.c.c.r.x
import b.c.c.r.z
import com.google.firebase.firestore.MetadataChanges
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits every snapshot of this query; the listener is removed when the flow is closed.
fun x.toFlow(
    metadataChanges: MetadataChanges
): Flow<z> = callbackFlow {
    // Without awaitClose the builder would return at once and the listener would never be removed.
    this@toFlow.addSnapshotListener(
        metadataChanges,
        SnapshotEventListener(this)
    ).also { listenerRegistration ->
        awaitClose { listenerRegistration.remove() }
    }
}
