/*
 * Loads castings from Firestore through CastingDatabase.collection and builds Casting objects from
 * each document's fields. The result is either a success holding a list or a failure holding the
 * thrown error. One pass filters the castings by visibility and by the caller's user type, then
 * sorts them.
 */
package app.data

import app.extensions.Result
import app.extensions.awaitResult
import com.google.firebase.firestore.Query
import com.ellavio.elytiz.dao.Casting

class CastingManager( val castingDatabase: CastingDatabase) {

    /**
     * Callers check which subclass they get, instead of catching exceptions from loadUserCastings.
     */
    sealed class CastingResult{
        class CastingSuccess(val content : List<Casting>) : CastingResult()
        class CastingFailure(exception: Exception) : CastingResult()
    }

    // Orders opened castings before closed ones
    class CastingComparator<Any> : Comparator<Any>{
        override fun compare(o1: Any?, o2: Any?): Int {
            // The flags are inverted, so an opened casting compares as false and a closed one as
            // true; since false < true, compare(opened, closed) returns -1.
            return compareValues(!(o1 as Casting).isOpened, !(o2 as Casting).isOpened)
        }
    }

    /**
     * Documents arrive newest first. sortedWith is stable, so within the opened group and within
     * the closed group that date order is kept.
     */
    suspend fun loadUserCastings(userType: Int): CastingResult {
        val task = castingDatabase.collection.orderBy("created_at", Query.Direction.DESCENDING).get()

        return when(val result = task.awaitResult()){
            is Result.Success -> {
                CastingResult.CastingSuccess(
                    result.value.map {
                        val id: String = it.id
                        // A missing field becomes the text "null" here, not an empty string.
                        val name = it.get("name").toString()
                        val date = it.get("display_date").toString()
                        val thumbnail = it.get("image_url").toString()
                        val displayLocation = it.get("display_location").toString()
                        // A document without is_visible is treated as hidden, while one without
                        // is_opened counts as opened.
                        val visible = it.get("is_visible", Boolean::class.javaObjectType) ?: false
                        val opened = it.get("is_opened", Boolean::class.javaObjectType) ?: true
                        val description = it.get("description").toString()
                        // A missing type becomes "", which never equals userType.toString(); for
                        // userType 2, only documents whose type reads "2" pass the filter.
                        val thumbType = it.get("type")?.toString() ?: ""
                        Casting(
                            id,
                            name,
                            date,
                            thumbnail,
                            displayLocation,
                            visible,
                            opened,
                            description,
                            thumbType
                        )
                    }
                        .filter { casting -> casting.isVisible }
                        .filter { casting -> casting.type == userType.toString() }
                        .sortedWith(CastingComparator())
                )
            }
            is Result.Failure -> {
                CastingResult.CastingFailure(result.exception)
            }
        }
    }
}
