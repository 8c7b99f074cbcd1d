/*
 * Shows one user's profile along with the signed-in user's like relationship to them. loadUser
 * stores the fetched user in the shared `user` field, then resolves and shows the like state.
 * onLikeClicked reads that same field, so it does nothing until a load has succeeded. detach drops
 * the view and cancels both jobs, and every later view call is skipped through safe calls.
 */
package app.home.additional.profile

import app.extensions.Result
import app.extensions.launchAsync
import app.user.UserManager
import com.google.firebase.Timestamp
import com.ellavio.elytiz.dao.User
import kotlinx.coroutines.Job
import java.util.Date

class UserProfilePresenter(private var view: ProfileView?, private val repository: UserManager) : ProfilePresenter {

    private var user : User? = null

    private var userJob : Job? = null
    private var likeJob : Job? = null

    override fun detach() {
        view = null
        likeJob?.cancel()
        userJob?.cancel()
    }

    override fun loadUser(uid: String?) {
        userJob = launchAsync {
            user = repository.getUserById(uid)
            // When no user is found, an error message is shown instead. refreshUserLikeState
            // suspends before showUser, so the like state reaches the view first.
            user?.let {user ->
                if (uid != null) refreshUserLikeState(uid)
                view?.showUser(user)
            } ?: view?.showMessage("Error while loading the user")
        }
    }

    override fun onLikeClicked() {
        likeJob = launchAsync {
            user?.let { user ->
                repository.run {
                    // With no signed-in user, the request becomes a Failure, and its message is
                    // shown like any other failure.
                    val request = currentUser?.let {
                        userApi.addLikedUser(it.uid, user.uid, mapOf(
                                "created_at" to Timestamp(Date()),
                                "firstname" to user.firstName,
                                "lastname" to user.lastName,
                                "email" to (user.email ?: ""),
                                "picture" to (user.picture ?: ""),
                                "user_id" to user.uid))
                    } ?: Result.Failure(IllegalAccessException("User is null"))
                    when(request) {
                        is Result.Success -> refreshUserLikeState(user.uid)
                        is Result.Failure -> view?.showMessage(request.exception.message.toString())
                    }
                }
            }
        }
    }

    private suspend fun refreshUserLikeState(uid : String) {
        repository.run {
            val isLiked = isUserLiked(uid)
            // isUserMatch is queried only after the like is confirmed true. For example, isLiked
            // false gives NOT_LIKED without a second call, while a null from either call shows the
            // retry message.
            val isMatch = if(isLiked == true) isUserMatch(uid) else false
            if(isLiked != null && isMatch != null)
                view?.setLikeState((if(isMatch) LikeState.MATCH else if(isLiked) LikeState.LIKED else LikeState.NOT_LIKED))
            else
                view?.showMessage("Can't retrieve the user state. Please retry.")
        }
    }


}
