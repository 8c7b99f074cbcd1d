/*
 * Loads the users in the signed-in user's user_matches subcollection and sends the view an error,
 * an empty state or the list. talentsFlow builds the flow, falling back to a single null emission
 * when there is no current user or building the query throws. loadTalents cancels any earlier
 * collection before starting a new one. stop drops the view and cancels the job.
 */
package app.home.tabs.talents

import app.extensions.handleErrors
import app.extensions.launchAsync
import app.extensions.toFlow
import app.user.UserListFlow
import app.user.UserManager
import com.ellavio.elytiz.dao.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

class TalentsTabPresenter(
    private var view: TalentsView?,
    private val repository: UserManager
) : TalentsPresenter {

    private var job : Job? = null

    override fun stop() {
        view = null
        job?.cancel()
    }

    override fun loadTalents() {
        job?.cancel()
        job = launchAsync {
            talentsFlow().handleErrors().collect {talents ->
                when {
                    // A null emission, such as talentsFlow's fallback, shows the error message.
                    talents == null -> view?.showError("Error while loading talents.")
                    // Falls back to "Someone" when the current user or their first name is
                    // missing.
                    talents.isEmpty() -> view?.showEmptyState(repository.currentUser?.firstName ?: "Someone")
                    else -> view?.showTalents(talents)
                }
            }
        }
    }

    private fun talentsFlow(): Flow<List<User>?> {
        val currentUser = repository.currentUser
                ?: return flowOf(null)
        return try {
            requireNotNull(currentUser.uid).let { uid ->
                repository.userApi.usersCollection.document(uid)
                        .collection("user_matches")
                        .toFlow()
                        .let { UserListFlow(it, repository) }
            }
        } catch (e: Exception) {
            flowOf(null)
        }
    }

}
