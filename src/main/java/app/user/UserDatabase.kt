/*
 * Reads and writes user records in the Firestore "users" collection and in subcollections under
 * each user document. Every method suspends on its Firestore task with await, so callers must run
 * inside a coroutine. Error handling differs by method: some wrap the outcome in Result.Success or
 * Result.Failure, updateUserInfo ignores errors, and the rest let exceptions reach the caller.
 * fetchUser creates a missing user document before returning it.
 */
package app.user

import android.net.Uri
import app.data.DeviceInfo
import app.extensions.Result
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.dao.Picture
import com.ellavio.elytiz.master.App
import kotlinx.coroutines.tasks.await
import java.util.Date
import java.util.Locale

class UserDatabase {
    /**
     * Every path starts from this reference, with the uid argument used as the user document id.
     */
    val usersCollection = FirebaseFirestore.getInstance().collection("users")

    suspend fun addLikedUser(
        uid: String,
        targetUserId: String,
        data: Map<String, Any>
    ): Result<Any> {
        // set replaces any existing like document for the same target instead of merging into it.
        return try {
            usersCollection.document(uid)
                .collection("user_likes")
                .document(targetUserId)
                .set(data)
                .await()
            // The success value is a fresh placeholder object, not the data that was written.
            Result.Success(Any())
        } catch (exception: Exception) {
          Result.Failure(exception)
        }
    }


    /**
     * Fetches a user's data from Firebase and returns it as a DocumentSnapshot.
     * If the user's data doesn't exist, creates it with the given uid and email.
     */
    suspend fun fetchUser(uid: String, email: String?): DocumentSnapshot {
        val docExists = usersCollection.document(uid).get().await().exists()
        // if doc exists, return doc, else create doc and return that
        if (!docExists) {
            val nowDate = Date()
            val createdAt = Timestamp(nowDate)
            // The device locale's language code, such as "en", is stored only when the document is
            // created.
            val language = Locale.getDefault().language

            val data = hashMapOf<String, Any>(

                "language" to language,
                "created_at" to createdAt,
            )

            // When email is unknown, the field is left out instead of being stored as null.
            if (email != null) {
                data["email"] = email
            }

            usersCollection.document(uid).set(data).await()

            // The property value is the creation time as epoch milliseconds in string form.
            FirebaseAnalytics.getInstance(App.getInstance())
                .setUserProperty("created_at", createdAt.toDate().time.toString())
        }

        // A second read is made so that the returned snapshot also covers a document that was just
        // created.
        return usersCollection.document(uid).get().await()
    }

    /**
     * Tells whether users/uid/relation/targetUid exists, e.g. whether uid likes targetUid
     */
    suspend fun getUserRelation(uid: String, relation: String, targetUid: String): Boolean {
        // A missing document yields false; read errors still throw.
        return usersCollection.document(uid)
            .collection(relation)
            .document(targetUid)
            .get()
            .await()
            .exists()
    }

    /**
     * Gets the folio information from a user
     */
    suspend fun getUserFolio(
        uid: String
    ): Result<List<DocumentSnapshot>> {
        return try {
            // No filter is applied, so entries marked deleted are returned too.
            Result.Success(usersCollection.document(uid).collection("folio").get().await().documents)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Marks the given folio pictures of a user as deleted
     */
    suspend fun removeUserFolio(
        uid: String,
        listFolio: List<Picture>
    ) {
        // Pictures are written one at a time, so an exception stops the loop and leaves the
        // earlier pictures already marked.
        listFolio.forEach {
            val ref = mapOf<String, Any>(
                "deleted" to true
            )
            // set without merge replaces the whole folio document with only the deleted flag.
            usersCollection.document(uid)
                .collection("folio").document(it.uuid)
                .set(ref)
                .await()
        }
    }

    /**
     * Adds a device token to a user's profile
     */
    suspend fun addDeviceToken(
        uid: String,
        deviceInfo: DeviceInfo,
        token: String
    ) {
        val data = mapOf(
            "token" to token,
            "model_name" to deviceInfo.deviceName,
            "created_at" to Timestamp(Date()),
            "os" to deviceInfo.devicePlatform,
            "os_version" to deviceInfo.deviceVersion
        )

        // The token is also the document id, so registering the same token again overwrites its
        // entry and resets created_at.
        usersCollection.document(uid)
            .collection("device_tokens").document(token)
            .set(data)
            .await()
    }

    /**
     * Updates a user's data in Firebase
     */
    suspend fun updateUserData(
        uid: String,
        data: Map<String, Any?>
    ) {
        // Firestore's update fails if the user document does not exist.
        usersCollection.document(uid)
            .update(data)
            .await()
    }

    /**
     * Updates a user's folio pictures in Firebase
     */
    suspend fun updateUserFolio(
        uid: String,
        listFolio: List<InputPicture>,
        fullPictureFiles: List<Uri>,
    ) {
        // Pictures are paired with fullPictureFiles by index, so that list must be at least as
        // long as listFolio.
        listFolio.forEachIndexed { idx, it ->
            val ref = mapOf<String, Any>(

                "width" to it.width,
                "height" to it.height,
                "created_at" to Timestamp(Date()),
                "original" to fullPictureFiles[idx].toString()
            )
            // Merging keeps fields that are not in the map, such as an earlier deleted flag, while
            // created_at is reset on each call.
            usersCollection.document(uid)
                .collection("folio").document(it.uuid)
                .set(ref, SetOptions.merge())
                .await()
        }
    }

    /**
     * Updates a user's information in Firebase
     */
    suspend fun updateUserInfo(
        uid: String,
        it: DeviceInfo
    ) {
        try {
            val info = mapOf<String, Any>(
                "device_name" to it.deviceName,
                "last_opened_at" to Timestamp(Date()),
                "os" to it.devicePlatform,
                "os_version" to it.deviceVersion
            )

            // One fixed "usersession" document is overwritten on each call, so only the latest
            // session is kept.
            usersCollection.document(uid)
                .collection("settings").document("usersession")
                .set(info)
                .await()
        } catch (_: Exception) {
        }
    }
}
