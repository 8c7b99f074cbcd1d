package app.user

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.ellavio.elytiz.dao.MatchableUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each snapshot of a user's matchable_users documents to the list of those users, ordered
 * by their position.
 */
class MatchableUsersFlow(
    private val upstream: Flow<QuerySnapshot>,
) : Flow<List<MatchableUser>> {

    override suspend fun collect(collector: FlowCollector<List<MatchableUser>>) {
        // One whole list per snapshot; sortedBy is stable, so equal positions keep the snapshot's
        // order.
        upstream.collect { snapshot ->
            collector.emit(snapshot.documents.map { it.toMatchableUser() }.sortedBy { it.position })
        }
    }

    /**
     * The document id is the user's id; the picture map holds the image sizes and its width and
     * height, like a user's own picture. A missing size falls back to a square.
     */
    private fun DocumentSnapshot.toMatchableUser(): MatchableUser {
        // A field of another type reads as absent instead of throwing.
        val picture = get("picture") as? Map<*, *>
        val address = get("address") as? Map<*, *>
        // Numbers go through their text, so Long, Double and String all work: 300L gives 300, 12.7
        // gives 12; no position sorts as 0.
        return MatchableUser(
            userId = id,
            firstName = get("firstname")?.toString() ?: "",
            lastName = get("lastname")?.toString() ?: "",
            city = address?.get("city") as? String,
            image = picture?.get("big") as? String ?: picture?.get("original") as? String ?: "",
            width = picture?.get("width")?.toString()?.toDoubleOrNull()?.toInt() ?: 1,
            height = picture?.get("height")?.toString()?.toDoubleOrNull()?.toInt() ?: 1,
            position = get("position")?.toString()?.toDoubleOrNull()?.toInt() ?: 0
        )
    }
}
