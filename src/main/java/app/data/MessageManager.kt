package app.data

import app.extensions.Result

class MessageManager( private val messageDatabase: MessageDatabase) {

    suspend fun getMatchIdWithTargetUserId(userId: String, targetUserId: String) : Result<String>{
        return try {
            val task = messageDatabase.findMatchBetween(userId, targetUserId)
            if (task is Result.Success){
                val result = task.value.documents

                // No match document between the two users is reported as a failure, not as an
                // empty success.
                if (result.isEmpty())
                    return Result.Failure(Exception("Unable to find the conversation. Please Retry"))

                //If everything is fine we are sending the value
                val matchId = result.first().id
                return Result.Success(matchId)
            }

            Result.Failure(Exception("Unable to find the conversation. Please Retry"))
        } catch (e : Exception){
            Result.Failure(e)
        }
    }
}
