/*
 * Turns a Firestore query result into the conversations seen by one user. In each document, the
 * recipients map is reduced to the other participant, who becomes the target user. The optional
 * last_message map becomes the last message.
 */
package com.ellavio.elytiz.dao

import com.google.firebase.firestore.QuerySnapshot
import java.io.Serializable

data class Conversation(
    val id: String,
    val targetUser: User,
    val lastMessage: Message?
) : Serializable {

    // Methods
    companion object {
        fun getListFromQuery(userId: String, querySnapshot: QuerySnapshot): List<Conversation> {
            
            val convs = querySnapshot.documents.map {
                
                val recipients = it.get("recipients") as Map<*, *>
                // Every recipient except the current user
                val filtered = recipients.filterNot { recipient -> recipient.key == userId }
                
                val id = it.id

                // A missing or non-map last_message exits the let early with null. The message id
                // is passed as an empty string.
                val lastMessage = (
                        it.get("last_message") as? Map<String, Any?>
                ).let { last_message ->
                    Message.getFromDocument(
                        id = "",
                        map = last_message ?: return@let null
                    )
                }
    
                // With several other recipients, only the first in map iteration order is kept.
                // With none, first() throws NoSuchElementException and the whole mapping fails.
                val uId = filtered.keys.first().toString()
    
                val map = filtered.values.first() as Map<String, Any>
                val user = User.createUser(
                    idUser = uId,
                    map = map
                )

                Conversation(
                    id = id,
                    targetUser = user,
                    lastMessage = lastMessage
                )
            }
            
            return convs
        }
    }
}
