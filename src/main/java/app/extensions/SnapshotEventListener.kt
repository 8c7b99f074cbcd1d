/*
 * Feeds Firestore query snapshots into a producer channel: each non-null snapshot is offered with
 * trySend, which does not suspend, so a snapshot the channel cannot take is dropped.
 */
package app.extensions

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope

class SnapshotEventListener(
    private val scope: ProducerScope<QuerySnapshot>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (value != null) {
            // A failed send is ignored.
            runCatching { scope.trySend(value) }
        } else if (error != null) {
            // An error arriving without a snapshot closes the channel with it, ending the flow
            // with that error.
            scope.close(error)
        }
    }
}
