/*
 * Loads the castings for the signed-in user's account type and tells the list view to show them,
 * show an empty state, or show an error. Each load cancels the previous one through castingsJob.
 * dispose detaches the view, so a late result is dropped.
 */
package app.casting.list

import app.data.CastingManager
import app.data.CastingManager.CastingResult.CastingFailure
import app.data.CastingManager.CastingResult.CastingSuccess
import app.extensions.launchAsync
import app.user.UserManager
import kotlinx.coroutines.Job

class CastingTabPresenter constructor(
        var view: ListView?,
        private val castingRepository: CastingManager,
        private val userRepository: UserManager
) : ListPresenter {
    /**
     * The latest load job, cancelled before each new load and on dispose.
     */
    private var castingsJob: Job? = null

    override fun dispose() {
        view = null
        castingsJob?.cancel()
    }

    override fun loadCastings() {
        castingsJob?.cancel()
        castingsJob = launchAsync {
            val user = userRepository.currentUser
            if (user == null) {
                view?.showError("User not connected")
                return@launchAsync
            }

            // The user's accountType selects which castings the repository returns.
            val result = castingRepository.loadUserCastings(userType = user.accountType)

            when (result) {
                is CastingSuccess -> {
                    // A success with no items shows the empty state rather than an empty list.
                    if (result.content.isEmpty()) {
                        view?.showEmpty()
                    } else {
                        view?.showCastings(result.content)
                    }
                }

                is CastingFailure -> {
                    view?.showError("Unable to get castings. Please retry.")
                }
            }
        }
    }
}
