/*
 * Holds a user profile with mutable fields and defaults for everything but uid. The snapshot-based
 * createUser reads each profile field with a fallback and pairs it with Folio.fromMap on the folio
 * documents. It returns null, after logging to the stack trace, Crashlytics and Timber, if
 * anything throws. The map-based createUser fills only uid, picture and names, leaving the rest at
 * their defaults. getProfileState turns the numeric step into a ProfileState by index, offset by
 * one.
 */
package com.ellavio.elytiz.dao

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.ellavio.elytiz.user.ProfileState
import timber.log.Timber
import java.io.Serializable

data class User(
    var uid: String,
    var gender: Int = 0,
    var step: Int = 0,
    var picture: String? = null,
    var address: Address? = null,
    var firstName: String = "",
    var lastName: String = "",
    var email: String? = null,
    var instagram: String? = null,
    var profileCompleted: Boolean = false,
    var folio: Folio? = null,
    var accountType: Int = 0,
    var description: String = ""
) : Serializable {

    // Falls back to GENDER when step + 1 is outside the known states
    fun getProfileState(): ProfileState {
        // For example, step 0 selects the second constant and step -1 the first; step -2 or lower
        // also falls back.
        return ProfileState.values().elementAtOrNull(step + 1) ?: ProfileState.GENDER
    }

    fun getDisplayName(): String {
        // capitalize only uppercases the first character, so an empty last name leaves a trailing
        // space, as in "Anna ".
        return firstName.capitalize() + " " + lastName.capitalize()
    }

    fun getShortDisplayName(): String {
        // Only the first letter of the last name is kept, so "smith" gives "S."; an empty last
        // name yields just ".".
        return firstName.capitalize() + " " + lastName.take(1).capitalize() + "."
    }

    companion object {

        fun createUser(
            idUser: String,
            data: DocumentSnapshot,
            folioDocuments: List<DocumentSnapshot>?,
            me: Boolean
        ): User? {
            // Typed Firestore reads throw when a stored value can't be converted. Any such
            // failure, or one inside Address.fromMap or Folio.fromMap, turns the whole result into
            // null rather than a partly filled user.
            return try {
                val firstName: String
                val lastName: String
                val instagram: String?
                val email: String?
                val description: String
                var addressMap: Map<String, Any>? = null
                var pictureMap: Map<String, Any>? = null
                var gender: Int
                var stepInt: Int
                var accountType: Int
                var folio: Folio?


                addressMap = data.get("address") as? Map<String, Any>
                pictureMap = data.get("picture") as? Map<String, Any>
                email = data.get("email", String::class.java)
                // Any stored number is accepted and narrowed through Long, so 3 and 3.7 both give
                // 3.
                stepInt = data.get("step", Number::class.java)?.toLong()?.toInt() ?: 0
                firstName = data.get("firstname", String::class.java) ?: ""
                lastName = data.get("lastname", String::class.java) ?: ""
                instagram = data.get("instagram", String::class.java)
                description = data.get("description", String::class.java) ?: ""
                // Parsing the string form accepts both 2 and "2", but a stored 2.0 becomes "2.0",
                // which fails to parse and gives 0.
                gender = data.get("gender")?.toString()?.toIntOrNull() ?: 0
                accountType = data.get("type")?.toString()?.toIntOrNull() ?: 0

                val address = Address.fromMap(addressMap)
                // The "big" image is preferred. A missing or non-string "big" value falls back to
                // "original".
                val picture = pictureMap?.get("big") as? String
                    ?: pictureMap?.get("original") as? String
                // The boxed Boolean class is passed so that a missing field can come back as null
                // and default to false.
                val profileCompleted = data.get("profile_completed", Boolean::class.javaObjectType) ?: false
                folio = Folio.fromMap(folioDocuments, me)
                User(
                    idUser,
                    gender,
                    stepInt,
                    picture,
                    address,
                    firstName,
                    lastName,
                    email,
                    instagram,
                    profileCompleted,
                    folio,
                    accountType,
                    description
                )
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
                null
            }
        }

        /**
         * Unlike the snapshot version, this one prefers the "small" image and never returns null.
         * The address stays null and every other field keeps its default.
         */
        fun createUser(idUser: String, map: Map<*, *>): User {
            val picture = map["picture"] as? Map<String, Any>
            return User(
                idUser, 0, 0,
                picture?.get("small") as? String
                    ?: picture?.get("original") as? String,
                null,
                map["firstname"]?.toString() ?: "",
                map["lastname"]?.toString() ?: ""
            )
        }
    }
}
