package app.profile

import com.ellavio.elytiz.user.ProfileState

/**
 * The screen WelcomePresenter drives (WelcomeActivity): one step fragment for each ProfileState.
 */
interface ProfileView {
    /** Shows the step of [state]; [flag] is true only from finishSetup, at the end of sign-in. */
    fun showProfileState(state: ProfileState, flag: Boolean = false)

    /**
     * Shows or hides the progress state.
     */
    fun setLoading(loading: Boolean)

    /**
     * Shows a plain message to the user.
     */
    fun showMessage(message: String)

    /** Sets the loading state and shows the message that goes with it. */
    fun showResult(loading: Boolean, message: String)

    /** Told when back has no earlier step to show. */
    fun clearErrors()
}
