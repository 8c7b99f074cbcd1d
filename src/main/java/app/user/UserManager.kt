/*
 * UserManager keeps the signed-in user in memory as `currentUser` and moves profile data between
 * it, the remote user API, file storage and the local `sessionStore`. `syncUser` reads the
 * Firebase Auth uid, fetches the user record and portfolio documents, builds a `User` and saves it
 * locally. `onSignInSuccess`, `requestUserUpdate` and `checkUserProfile` are what assign
 * `currentUser`, so they must run before any update method. Most update methods write a map
 * remotely first, then copy the same values onto `currentUser` and save it. Failures are recorded
 * to Crashlytics and Timber and returned as a `Result.Failure` carrying a user-facing message.
 */
package app.user

import android.net.Uri
import android.os.Build
import app.extensions.Result as Outcome
import app.data.DeviceInfo
import app.data.UserStore
import app.places.PlaceUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.ellavio.elytiz.dao.Address
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.dao.Picture
import com.ellavio.elytiz.dao.User
import com.ellavio.elytiz.user.ProfileState
import com.ellavio.elytiz.user.ProfileState.ACCOUNT_TYPE
import com.ellavio.elytiz.user.ProfileState.AVATAR
import com.ellavio.elytiz.user.ProfileState.COMPLETE
import com.ellavio.elytiz.user.ProfileState.INSTAGRAM
import com.ellavio.elytiz.user.ProfileState.LOCALISATION
import com.ellavio.elytiz.user.ProfileState.LOGIN
import com.ellavio.elytiz.user.ProfileState.NAME
import com.ellavio.elytiz.user.ProfileState.PORTFOLIO
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * The database, uploader and store come in through the constructor, so one instance shares a
 * single `currentUser` with every caller that holds it.
 */
class UserManager(
    val userApi: UserDatabase,
    private val pictureUploader: UserFileStorage,
    val sessionStore: UserStore
) {

    /**
     * This local `Result` is distinct from `app.extensions.Result`, which is imported as `Outcome`
     * so the two names don't clash. `Failure` pairs the caught exception with a message meant for
     * display.
     */
    sealed class Result {
        object Success : Result()
        class Failure(val cause: Exception, val message: String) : Result()
    }

    /**
     * Null means no user is loaded, and every method that reads it then returns "User not logged."
     * or null. It is assigned without the mutex everywhere except in `checkUserProfile`.
     */
    var currentUser: User? = null
    /**
     * Only `checkUserProfile` takes this lock, so concurrent checks on a null user don't each run
     * `syncUser`.
     */
    private val mutex = Mutex()

    /**
     * A null uid returns the cached current user with no network call. Otherwise the record and
     * portfolio are fetched and built with `me` set when the uid equals the signed-in user's uid.
     * Any exception is logged and turns into a null result.
     */
    suspend fun getUserById(uid: String?): User? {
        if (uid == null) return this.currentUser
        try {
            val userData = userApi.fetchUser(uid, null)
            // If the folio call yields anything other than an `Outcome.Success` holding a List,
            // `folio` is null and the user is built without portfolio documents rather than
            // failing.
            var folio = (userApi.getUserFolio(uid) as? Outcome.Success)?.value as? List<DocumentSnapshot>
            return User.createUser(
                idUser = uid,
                data = userData,
                folioDocuments = folio,
                me = uid == this.currentUser?.uid
            )
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }

        return null
    }

    /**
     * Returns one of three values: null when nobody is signed in or the lookup throws, otherwise
     * whether the current user has `uid` under "user_likes".
     */
    suspend fun isUserLiked(uid: String): Boolean? {
        return try {
            if (currentUser != null) {
                currentUser?.uid.let {
                    userApi.getUserRelation(it!!, "user_likes", uid)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same three-valued lookup as `isUserLiked`, against the "user_matches" relation.
     */
    suspend fun isUserMatch(uid: String): Boolean? {
        return try {
            if (currentUser != null) {
                currentUser?.uid.let {
                    userApi.getUserRelation(it!!, "user_matches", uid)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * `syncUser` returns null only when Firebase Auth has no user. A failed fetch still yields a
     * saved or empty `User`, so after this call `currentUser` is usually non-null.
     */
    suspend fun checkUserProfile(): Boolean =
        mutex.withLock {
            if (currentUser == null) {
                currentUser = syncUser(null)
            }

            (getProfileState() == COMPLETE) || (currentUser?.profileCompleted ?: false)
        }

    /**
     * With no loaded user, the state is LOGIN.
     */
    fun getProfileState(): ProfileState =
        currentUser?.getProfileState() ?: LOGIN

    /**
     * The email is passed on to `fetchUser` here; `requestUserUpdate` and `checkUserProfile` pass
     * null instead.
     */
    suspend fun onSignInSuccess(email: String) {
        currentUser = syncUser(email)
    }

    /**
     * Only the remote portfolio is changed here; the local user and `sessionStore` are left as
     * they are.
     */
    suspend fun removePictures(pictures: List<Picture>): Result {
        val user =
            currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")
        try {
            userApi.removeUserFolio(user.uid, pictures)
            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
            return Result.Failure(e, "Can't remove pictures. Please retry")
        }
    }

    suspend fun requestUserUpdate() {
        currentUser = syncUser(null)
    }

    /**
     * Returns null only when Firebase Auth has no signed-in user. On success the freshly built
     * user is saved, and the method then returns whatever the store gives back.
     */
    suspend fun syncUser(email: String?): User? {
        var uid = FirebaseAuth.getInstance().currentUser?.uid
        if (uid == null) {
            return null
        } else {
            try {
                val userData = userApi.fetchUser(uid, email)
                val folio = (userApi.getUserFolio(uid) as? Outcome.Success)?.value as? List<DocumentSnapshot>
                // If `createUser` returns null, `!!` throws into the catch below, so the stored
                // user is not replaced.
                val user = User.createUser(idUser = uid, data = userData, folioDocuments = folio, me = true)!!
                sessionStore.saveUser(user)

                // Analytics user properties are refreshed only after a successful fetch.
                PlaceUtils.setAnalyticsUserProperties(user)

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
            }

            // Falls back to the locally saved user, or an empty one
            return sessionStore.getSavedUser() ?: User("")
        }
    }

    /**
     * Moves onboarding to the step just before NAME. The remote step uses max so it never goes
     * down, but the local step is set directly. For example, with `user.step` 5 and a target of 2,
     * the remote record keeps 5 while the local step becomes 2.
     */
    suspend fun updateAccountType(type: Int): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            val step = NAME.step - 1
            // The type is stored remotely as a string and locally as an Int.
            val userData = mapOf("type" to type.toString(), "step" to max(user.step, step))
            userApi.updateUserData(user.uid, userData)
            user.accountType = type
            user.step = step

            sessionStore.saveUser(user)
            PlaceUtils.setAnalyticsUserProperties(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update account type. Please retry.")
        }
    }

    /**
     * The upload goes under the "profile_" prefix in "user_profile", and a null Uri throws via
     * `!!` into the catch. With `updateDb` false, only the picture map is written and the step is
     * left alone.
     */
    suspend fun updateAvatar(picture: InputPicture, updateDb: Boolean): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")
        var result: Uri

        try {
            result = pictureUploader.uploadFile(user.uid, picture, "profile_", "user_profile")!!

            val pictureObject = mapOf<String, Any>(
                "height" to picture.height,
                "width" to picture.width,
                "original" to result.toString()
            )
            val userData = hashMapOf<String, Any>("picture" to pictureObject)

            if (updateDb) {
                // Unlike the other setters, both the remote and the local step use max here, so
                // the avatar step never lowers either value.
                val step = max(user.step, PORTFOLIO.step - 1)
                userData.put("step", step)
            }

            userApi.updateUserData(user.uid, userData)

            if (updateDb) {
                user.step = max(user.step, PORTFOLIO.step - 1)
            }
            // The local picture changes only after the remote write succeeds. If that write
            // throws, the uploaded file still exists but the user object keeps its old picture.
            user.picture = result.toString()

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update avatar. Please retry")
        }
    }

    /**
     * Gender moves the flow to the step just before ACCOUNT_TYPE, following the same max-remote,
     * direct-local pattern as `updateAccountType`.
     */
    suspend fun updateGender(gender: Int): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            val step = ACCOUNT_TYPE.step - 1
            val userData = mapOf("gender" to gender.toString(), "step" to max(user.step, step))
            userApi.updateUserData(user.uid, userData)
            user.gender = gender
            user.step = step

            sessionStore.saveUser(user)
            PlaceUtils.setAnalyticsUserProperties(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update gender. Please retry.")
        }
    }

    /**
     * The card image goes under the "user_ci_" prefix in "user_ci". Its URL is written remotely as
     * "idcard_picture" only; no field on the local user receives it.
     */
    suspend fun updateIdCard(picture: InputPicture): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")
        var result: Uri

        try {
            result = pictureUploader.uploadFile(user.uid, picture, "user_ci_", "user_ci")!!

            val step = INSTAGRAM.step - 1
            userApi.updateUserData(user.uid, mapOf("step" to max(user.step, step), "idcard_picture" to result.toString()))
            user.step = step

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update ID card. Please retry.")
        }
    }

    suspend fun updateInstagramAccount(account: String): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            // Saving the Instagram account moves the flow to the step just before AVATAR.
            val step = AVATAR.step - 1
            userApi.updateUserData(user.uid, mapOf("step" to max(user.step, step), "instagram" to account))
            user.instagram = account
            user.step = step

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't upload all files. Please retry.")
        }
    }

    /**
     * A null `lastName` is written remotely as null but stored locally as an empty string.
     */
    suspend fun updateName(firstName: String, lastName: String?): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            val step = LOCALISATION.step - 1
            userApi.updateUserData(user.uid, mapOf("firstname" to firstName, "lastname" to lastName, "step" to max(user.step, step)))
            user.firstName = firstName
            user.lastName = lastName ?: ""
            user.step = step

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update name. Please retry.")
        }
    }

    suspend fun updatePlace(address: Address): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            // step
            var step = 0
            // The next step depends on the account type: type 0 targets the step before INSTAGRAM,
            // and any other type targets the step before IDENTITY_CARD.
            step = if (user.accountType == 0) (ProfileState.INSTAGRAM.step - 1) else (ProfileState.IDENTITY_CARD.step - 1)

            // Coordinates are sent as "latitude" and "longitude" inside a nested "address" map,
            // the same shape `updateProfile` writes.
            val updatedUser = mapOf(
                "step" to max(user.step, step),
                "address" to mapOf(
                    "city" to address.city,
                    "country" to address.country,
                    "latitude" to address.lat,
                    "longitude" to address.long
                )
            )

            userApi.updateUserData(user.uid, updatedUser)

            user.address = address
            user.step = step

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update address. Please retry.")
        }
    }

    suspend fun updatePortfolio(files: List<InputPicture>, updateDb: Boolean): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            // Failed uploads come back as nulls, so a shorter list after filtering means at least
            // one file failed. For example, 3 inputs with 1 null give 2 != 3, and the method
            // returns a failure before any folio write.
            val uploadedFiles = pictureUploader.uploadPortfolio(user.uid, files).filterNotNull()

            if (uploadedFiles.size != files.size) {
                val message = "Can't upload all files. Please retry."
                return Result.Failure(Exception(message), message)
            } else {

                // Both the inputs and their uploaded results are passed on, so the folio entries
                // can be built from each input together with its upload result.
                userApi.updateUserFolio(user.uid, files, uploadedFiles)

                if (updateDb) {
                    // The last onboarding step sets `profile_completed`, which makes
                    // `checkUserProfile` return true even if the derived state is not COMPLETE.
                    val step = COMPLETE.step - 1
                    userApi.updateUserData(user.uid, mapOf("profile_completed" to true, "step" to max(user.step, step)))
                    user.profileCompleted = true
                    user.step = step

                    sessionStore.saveUser(user)
                    PlaceUtils.setAnalyticsUserProperties(user)
                }

                return Result.Success
            }
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update Portfolio. Please retry")
        }

    }

    /**
     * Editing the profile leaves the step unchanged and sends null fields as nulls. Locally, nulls
     * become empty strings, except `instagram`, which stays nullable.
     */
    suspend fun updateProfile(firstName: String?, lastName: String?, instagram: String?, description: String?, address: Address): Result {
        val user = currentUser ?: return Result.Failure(IllegalStateException("user is null"), "User not logged.")

        try {
            val updatedUser = mapOf(
                "firstname" to firstName,
                "lastname" to lastName,
                "address" to mapOf(
                    "city" to address.city,
                    "country" to address.country,
                    "latitude" to address.lat,
                    "longitude" to address.long
                ),
                "instagram" to instagram,
                "description" to description
            )

            userApi.updateUserData(user.uid, updatedUser)
            user.firstName = firstName ?: ""
            user.lastName = lastName ?: ""
            user.address = address
            user.instagram = instagram
            user.description = description ?: ""

            sessionStore.saveUser(user)

            return Result.Success
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)

            return Result.Failure(e, "Can't update profile. Please retry.")
        }

    }

    /**
     * Does nothing without a current user. `updateUserInfo` is not wrapped in a try, so its
     * exceptions reach the caller, unlike the token calls below.
     */
    suspend fun updateUserInfo(freshToken: String?) {
        val user = currentUser ?: return

        // The device description joins manufacturer and product, and the language comes from the
        // default locale.
        val deviceInfo = DeviceInfo(
            "${Build.MANUFACTURER} ${Build.PRODUCT}",
            Build.MODEL,
            Build.VERSION.SDK_INT.toString(),
            "android",
            Locale.getDefault().language
        )

        userApi.updateUserInfo(user.uid, deviceInfo)

        freshToken?.let {
            val token = sessionStore.getSavedToken()

            // A token equal to the saved one skips registration; `return@let` leaves only this
            // block.
            if (it == token) return@let

            try {
                userApi.addDeviceToken(user.uid, deviceInfo, it)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)

                // Returning here skips `saveToken`, so the same token is treated as new and
                // retried on the next call.
                return
            }


            try {
                sessionStore.saveToken(it)
            } catch (e: Exception) {
                // A failure to save the token is recorded only, since the device token is already
                // registered remotely.
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }
    }
}
