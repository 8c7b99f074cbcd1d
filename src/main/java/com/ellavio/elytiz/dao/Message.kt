/*
 * Holds one chat message, built from Firestore data. getFromDocument reads each field from a raw
 * document map: missing fields become empty strings, and a missing or non-Timestamp date becomes
 * the current time. getListFromQuery applies getFromDocument to every document in a query
 * snapshot, using the document id as the message id. getDisplayDate formats the stored date
 * relative to the current calendar day.
 */
package com.ellavio.elytiz.dao

import android.content.Context
import android.text.format.DateFormat
import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class Message(
    val date: Date,
    val firstname: String,
    val lastname: String,
    val image: String,
    val text: String,
    val userId: String,
    val id: String
) : Serializable {

    // Time of day for messages sent today, otherwise the medium date
    fun getDisplayDate(context: Context): String {
        val today = Calendar.getInstance()
        val messageDate = today.clone() as Calendar
        messageDate.time = date

        // Both day of year and year must match, so a message from the same date one year earlier
        // still shows a full date.
        return if (today.get(Calendar.DAY_OF_YEAR) != messageDate.get(Calendar.DAY_OF_YEAR) || today.get(
                Calendar.YEAR
            ) != messageDate.get(Calendar.YEAR)
        ) DateFormat.getMediumDateFormat(context).format(date)
        else DateFormat.format("hh:mm aa", messageDate).toString()
    }

    companion object {
        fun getFromDocument(id: String, map: Map<*, *>): Message {
            val firstName = map["firstname"]?.toString() ?: ""
            val lastName = map["lastname"]?.toString() ?: ""
            val image = map["image"]?.toString() ?: ""
            val text = map["text"]?.toString() ?: ""
            val userId = map["user_id"]?.toString() ?: ""
            // A value of any other type, such as a plain Date or a number, is ignored and replaced
            // by the time of reading.
            val date = (map["date"] as? Timestamp)?.toDate() ?: Date()
            return Message(date, firstName, lastName, image, text, userId, id)
        }

        fun getListFromQuery(querySnapshot: QuerySnapshot): List<Message> {
            return querySnapshot.documents.map { getFromDocument(it.id, it.data as Map<*, *>) }
        }
    }
}
