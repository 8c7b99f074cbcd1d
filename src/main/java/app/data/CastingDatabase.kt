/*
 * Stores and checks casting applications in Firestore, at
 * castings/{castingId}/applications/{applicationId}. Neither suspend method lets an exception
 * escape; each turns a failure into its return value.
 */
package app.data

import app.extensions.getDocument
import app.extensions.setDocument
import com.google.firebase.firestore.FirebaseFirestore

class CastingDatabase {
    val collection = FirebaseFirestore.getInstance().collection("castings")

    /**
     * Returns false rather than throwing when the write fails; a repeated applicationId targets
     * the same document path.
     */
    suspend fun addApplication(castingId : String, applicationId : String, data : Map<String, Any>) : Boolean{
        return try {
            val ref = collection.document(castingId).collection("applications").document(applicationId)
            ref.setDocument(data)
            true
        } catch (e : Exception){
            false
        }
    }

    /**
     * A null result means the read threw, after the stack trace is printed.
     */
    suspend fun hasApplication(castingId: String, applicationId: String): Boolean? {
        return try {
            val ref = collection.document(castingId).collection("applications").document(applicationId)
            ref.getDocument()
        } catch (e : Exception){
            e.printStackTrace()
            null
        }
    }
}
