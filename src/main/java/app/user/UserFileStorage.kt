/*
 * Uploads user pictures to Firebase Storage under users/images/<userId>/ and returns their
 * download URLs. uploadFile stores one picture with JPEG content type and "type"/"id" custom
 * metadata, awaits the upload, then awaits the download URL. uploadPortfolio runs these uploads
 * one after another, so the result list keeps the input order.
 */
package app.user

import android.net.Uri
import app.extensions.Result
import app.extensions.await
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import com.ellavio.elytiz.dao.InputPicture

class UserFileStorage {
    private val storage = FirebaseStorage.getInstance("gs://app-storage.example")
    private val usersRef = storage.reference.child("users").child("images")

    suspend fun uploadFile(userId: String, picture: InputPicture, folio: String, type: String): Uri? {
        // The folio prefix is joined with no separator, so it needs its own trailing slash: "u1",
        // "folio/", uuid "abc", ".jpg" gives users/images/u1/folio/abc.jpg.
        val fileRef: StorageReference = usersRef.child("$userId/$folio${picture.uuid}${picture.extension}")
        val metadata = StorageMetadata.Builder()
            .setContentType("image/jpeg")
            .setCustomMetadata("type", type)
            .setCustomMetadata("id", userId)
            .build()

        // Throws NullPointerException when the picture has no imageUri.
        fileRef.putFile(picture.imageUri!!, metadata).await()

        // Any non-success result becomes a null entry.
        return when (val result = fileRef.downloadUrl.await()) {
            is Result.Success -> result.value
            else -> null
        }
    }

    suspend fun uploadPortfolio(userId: String, pictures: List<InputPicture>): List<Uri?> {
        return pictures
            .map { uploadFile(userId, it, "folio/", "user_folio") }
    }

}
