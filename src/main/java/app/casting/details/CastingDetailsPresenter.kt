/*
 * Shows and changes whether the signed-in user has applied to one casting, by asking the casting
 * database through the repository and reporting to the view. Both public actions first cancel the
 * shared job and then start a new one. Calling either action therefore stops any load or apply
 * still running. Every view call goes through the nullable view, so after dispose nothing more
 * reaches the screen.
 */
package app.casting.details

import app.data.CastingManager
import app.extensions.launchAsync
import app.user.UserManager
import com.google.firebase.Timestamp
import kotlinx.coroutines.Job
import java.util.Collections
import java.util.Date

class CastingDetailsPresenter(
        var view: DetailsView?,
        private val userRepository: UserManager,
        private val castingRepository: CastingManager
) : DetailsPresenter {

    /**
     * Holds the single in-flight job shared by loadApplyState and applyToCasting, so at most one
     * of them runs at a time.
     */
    private var job: Job? = null

    /**
     * Clears the view before cancelling, so a job that still reaches a view call does nothing.
     */
    override fun dispose() {
        view = null
        job?.cancel()
    }

    override fun loadApplyState(id: String) {
        job?.cancel()
        job = launchAsync {
            view?.setApplyState(ApplyState.LOADING)
            val user = userRepository.currentUser
            if (user == null) {
                view?.showError("User is not logged.")
                return@launchAsync
            }

            // Any result other than true or false leaves the button DISABLED and shows an error,
            // so the user cannot apply from an unknown state.
            when (castingRepository.castingDatabase.hasApplication(id, user.uid)) {
                true -> view?.setApplyState(ApplyState.APPLIED)
                false -> view?.setApplyState(ApplyState.APPLY)
                else -> {
                    view?.setApplyState(ApplyState.DISABLED)
                    view?.showError("Unable to retrieve the user state")
                }
            }
        }
    }

    override fun applyToCasting(id: String) {
        job?.cancel()
        job = launchAsync {
            val user = userRepository.currentUser
            if (user == null) {
                view?.showError("User is not logged.")
                return@launchAsync
            }

            // The application record has a single created_at entry, set to the current time.
            val applyDate = Collections.singletonMap("created_at", Timestamp(Date()))
            val result = castingRepository.castingDatabase.addApplication(
                    id,
                    user.uid, applyDate
            )
            // On failure the apply state is left unchanged and only an error is shown.
            if (result) {
                view?.setApplyState(ApplyState.APPLIED)
            } else {
                view?.showError("Unable to apply to the casting.")
            }
        }
    }
}
