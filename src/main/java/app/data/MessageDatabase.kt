/*
 * Reads and writes Firestore match documents in "matches", which hold a recipients map keyed by
 * user id and a messages subcollection. Single messages are written with a suspend call, while
 * matches can be read once or watched as a Flow of query snapshots.
 */
package app.data

import app.extensions.Result
import app.extensions.awaitResult
import app.extensions.setDocument
import app.extensions.toFlow
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

class MessageDatabase {
    val collection = FirebaseFirestore.getInstance().collection("matches")
    suspend fun addMessage(matchId : String, data : Map<String, Any?>) : Result<Boolean>{
        val ref = collection.document(matchId).collection("messages").document()
        return try {
            ref.setDocument(data)
            Result.Success(true)
        } catch (e: Exception){
            Result.Failure(e)
        }
    }

    /**
     * Only matches whose recipients entries for both users have match set to true are returned.
     */
    suspend fun findMatchBetween(userId1 : String, userId2 : String) :  Result<List<DocumentSnapshot>>{
        val task = collection.whereEqualTo("recipients.$userId1.match", true)
            .whereEqualTo("recipients.$userId2.match", true)
            .get()
        return task.awaitResult()
    }

    fun observeMatches(userId: String): kotlinx.coroutines.flow.Flow<QuerySnapshot> {
        val query = collection.whereEqualTo("recipients.$userId.match", true)
        return query.toFlow()
    }
}
