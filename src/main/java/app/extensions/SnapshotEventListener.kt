package app.extensions

import b.c.c.r.z
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.channels.ProducerScope

class SnapshotEventListener(
    private val scope: ProducerScope<z>
) : EventListener<z> {
    /**
     * When value is null and error is set, the flow closes with that error; both null is ignored.
     */
    override fun onEvent(value: z?, error: FirebaseFirestoreException?) {
        if (value != null) {
            // A failed offer is ignored.
            runCatching { scope.offer(value) }
        } else if (error != null) {
            // Closing with the error makes collectors of the flow throw it.
            scope.close(error)
        }
    }
}
