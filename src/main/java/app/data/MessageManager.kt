/*
 * Gives callers access to matches and messages without exposing MessageDatabase itself. Sending
 * messages and watching conversations go straight to MessageDatabase. Finding a conversation's id
 * runs a two-user match query and reduces it to one id or a failure.
 */
package app.data

import app.extensions.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow

class MessageManager( private val messageDatabase: MessageDatabase) {

    // The "matches" collection; each match document holds its messages.
    val conversationsCollection: CollectionReference
        get() = messageDatabase.collection

    suspend fun addMessage(matchId: String, data: Map<String, Any?>): Result<Boolean> =
        messageDatabase.addMessage(matchId, data)

    // Snapshots of the user's matches, each one a conversation.
    fun fetchConversations(userId: String): Flow<QuerySnapshot> = messageDatabase.observeMatches(userId)

    /**
     * Returns the id of the first matching document when there are several. An empty result and a
     * failed query give the same failure message.
     */
    suspend fun getMatchIdWithTargetUserId(userId: String, targetUserId: String) : Result<String>{
        return try {
            val task = messageDatabase.findMatchBetween(userId, targetUserId)
            if (task is Result.Success){
                val result = task.value

                if (result.isEmpty())
                    return Result.Failure(Exception("Unable to find the conversation. Please Retry"))

                //If everything is fine we are sending the value
                val matchId = result.first().id
                return Result.Success(matchId)
            }

            Result.Failure(Exception("Unable to find the conversation. Please Retry"))
        } catch (e : Exception){
            // Any exception from the query becomes a Failure instead of reaching the caller.
            Result.Failure(e)
        }
    }
}
