package app.profile

import com.ellavio.elytiz.user.ProfileState

/** Hands the login to the repository, then routes depending on whether the current user's profile is completed. */
suspend fun WelcomePresenter.onUserLogged(login: String) {
    val repo = this.repository
    repo.onSignInSuccess(login)

    // Read after onSignInSuccess returns; a null user or a false or null flag routes to LOGIN.
    val user = repo.currentUser
    val state =
        if (user?.profileCompleted == true) ProfileState.COMPLETE
        else ProfileState.LOGIN
    // Only COMPLETE or LOGIN is shown from here; finishSetup is what passes the flag.
    this.view.showProfileState(state)
}
