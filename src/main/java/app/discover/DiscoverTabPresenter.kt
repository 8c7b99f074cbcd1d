/*
 * Loads the users that can be matched with the signed-in user and renders them on the discover
 * view. loadMatches cancels any earlier job, builds a flow over that user's "matchable_users"
 * subcollection, and collects it: null shows an error, an empty list shows no results, and
 * anything else shows the matches. stop clears the view and cancels the job, so later emissions
 * render nothing.
 */
package app.discover

import app.user.MatchableUsersFlow
import app.user.UserManager
import app.extensions.handleErrors
import app.extensions.launchAsync
import app.extensions.toFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

class DiscoverTabPresenter(
    private var view: DiscoverView?,
    private val session: UserManager
) : DiscoverPresenter {

    private var job: Job? = null

    override fun stop() {
        view = null
        job?.cancel()
    }

    override fun loadMatches() {
        job?.cancel()
        job = launchAsync {
            val user = session.currentUser

            // With no signed-in user, a single null is emitted, which leads to the error message.
            val matchesFlow = if (user == null) flowOf(null) else {
                // A null uid makes the `!!` throw, and this catch sends that case down the same
                // error path.
                try {
                    val collection = session.userApi.usersCollection
                        .document(user.uid!!)
                        .collection("matchable_users")

                    MatchableUsersFlow(collection.toFlow())
                } catch (e: Exception) {
                    flowOf(null)
                }
            }

            matchesFlow.handleErrors().collect { matches ->
                when {
                    matches == null -> view?.showError("Can't retrieve matchables users. Please refresh")
                    matches.isEmpty() -> view?.showNoResults()
                    else -> view?.showMatches(matches)
                }
            }
        }
    }
}
