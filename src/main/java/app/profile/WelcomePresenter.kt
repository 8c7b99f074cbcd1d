/*
 * Drives a profile onboarding flow: it signs users in through Firebase Authentication by password
 * or email link, then saves each profile step through UserManager and tells ProfileView what to
 * show. Most save methods follow one pattern inside launchAsync: turn loading on, call one
 * UserManager update, then on Success turn loading off and show repository.getProfileState(), or
 * on Failure turn it off and show the result message. Successful sign-ins end in completeSignIn,
 * which clears loading and passes the email to onUserLogged. The getters read
 * repository.currentUser and fall back to -1, empty strings or null when no user is loaded.
 */
package app.profile

import app.extensions.launchAsync
import app.user.UserManager
import com.google.firebase.auth.FirebaseAuth
import com.ellavio.elytiz.dao.Address
import com.ellavio.elytiz.dao.InputPicture
import com.ellavio.elytiz.user.ProfileState

/**
 * Holds no state of its own; every value comes from the injected view and repository, so repeated
 * calls read whatever UserManager currently holds.
 */
class WelcomePresenter(
    val view: ProfileView,
    val repository: UserManager
) : ProfilePresenter {
    /**
     * Asks Firebase which sign-in methods exist for the email and branches on the answer: none
     * means a new account is created, anything else means an existing account is signed in. Each
     * failure path calls onFailure before the message is shown, and each success path goes through
     * completeSignIn.
     */
    override fun signInWithPassword(email: String, password: String, onFailure: () -> Unit) {
        // look up the sign-in methods registered for this email
        val auth = FirebaseAuth.getInstance()
        auth
            .fetchSignInMethodsForEmail(email)
            .addOnCompleteListener { loginResult ->
                if (loginResult.isSuccessful) {
                    // A null result or null method list compares as not equal to 0, so it falls
                    // through to the sign-in branch; for example, a list of size 1 signs in and a
                    // list of size 0 creates the account.
                    if (loginResult.result?.signInMethods?.size == 0) {
                        // create the user
                        auth
                            .createUserWithEmailAndPassword(email, password)
                            .addOnCompleteListener { createResult ->
                                if (createResult.isSuccessful) {
                                    completeSignIn(email)
                                } else {
                                    onFailure()
                                    view.showMessage("Can't create the user. Try again.")
                                }
                            }
                    } else {
                        // try and login
                        auth
                            .signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener { signResult ->
                                if (signResult.isSuccessful) {
                                    completeSignIn(email)
                                } else {
                                    onFailure()
                                    view.showMessage("Can't sign in user. Try again.")
                                }
                            }
                    }
                } else {
                    // Reached when the method lookup itself fails, before either account call is
                    // tried.
                    onFailure()
                    view.showMessage("Can't retrieve sign in providers. Try later.")
                }
            }
    }

    override fun saveGender(genderIndex: Int) {
        launchAsync {
            setLoading(true)
            // Binding the result with val inside when lets the Failure branch read its message by
            // smart cast; both branches clear loading before updating the view.
            when (val result = repository.updateGender(genderIndex)) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun setAccountType(accountTypeIndex: Int) {
        launchAsync {
            setLoading(true)
            val update = repository.updateAccountType(accountTypeIndex)
            // Same flow as saveGender, with the result held in update instead of being bound in
            // the when.
            when (update) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(update.message)
                }
            }
        }
    }

    override fun getAccountTypeIndex(): Int {
        // Uses the same -1 fallback as getGenderIndex when currentUser is null.
        return repository.currentUser?.accountType ?: -1
    }

    override fun setLoading(loading: Boolean) {
        // Forwards to the view with no state kept here, so the indicator reflects only the latest
        // call.
        view.setLoading(loading)
    }

    /**
     * Clears the loading indicator before handing the email to onUserLogged; both run inside
     * launchAsync, so they happen in that order.
     */
    private fun completeSignIn(email: String) {
        launchAsync {
            setLoading(false)
            onUserLogged(email)
        }
    }

    override fun savePlace(address: Address) {
        launchAsync {
            setLoading(true)
            // Same flow as saveGender; the Address is passed to UserManager as given.
            when (val result = repository.updatePlace(address)) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun getGenderIndex(): Int {
        // -1 when no user is loaded.
        return repository.currentUser?.gender ?: -1
    }

    /**
     * Uploads the given identity card picture, then shows the resulting profile state.
     */
    override fun saveIdCard(picture: InputPicture) {
        launchAsync {
            // Instead of setLoading(true), the view gets showResult with a waiting text; both
            // branches still end with setLoading(false).
            view.showResult(true, "Uploading ID card, please wait.")
            when (val result = repository.updateIdCard(picture)) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun savePortfolio(filesList: List<InputPicture>) {
        launchAsync {
            view.showResult(true, "Uploading portfolio, please wait.")
            when (val result = repository.updatePortfolio(filesList, true)) {
                is UserManager.Result.Success -> {
                    // On success the repository is asked for a user update before the profile
                    // state is read.
                    repository.requestUserUpdate()
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun getAddress(): Address? = repository.currentUser?.address

    override fun finishSetup() {
        // Shows the current profile state with true as the second argument, whereas
        // showPreviousState passes false.
        view.showProfileState(repository.getProfileState(), true)
    }

    override fun handleSignInLink(link: String?) {
        // The email saved under EMAIL_PENDING is needed because signInWithEmailLink takes both the
        // email and the link; a missing link or a missing email just shows the current state.
        val emailPending = repository.sessionStore.preferences.getString("EMAIL_PENDING", null)
        if (link == null || emailPending == null) {
            view.showProfileState(repository.getProfileState())
        } else {
            val currentUser = FirebaseAuth.getInstance().currentUser
            // Sign-in by link is only tried when no Firebase user is signed in; otherwise the
            // current state is shown as is.
            if (currentUser == null) {
                // the user is not logged
                val auth = FirebaseAuth.getInstance()
                if (auth.isSignInWithEmailLink(link)) {
                    // The loading indicator is set only once the link is known to be valid, so
                    // every path that sets it also clears it or moves on through
                    // completeSignIn.
                    setLoading(true)
                    auth.signInWithEmailLink(emailPending, link)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // emailPending is the non-null value checked above, so
                                // onUserLogged receives the stored email.
                                completeSignIn(emailPending)
                            } else {
                                view.showMessage("Unable to login with email link.")
                                setLoading(false)
                            }
                        }
                }
            } else {
                view.showProfileState(repository.getProfileState())
            }
        }
    }

    /**
     * Shows the state mapped from the given one; the identity card step only applies to account
     * type 1. When no state is mapped, the view is told through [ProfileView.clearErrors].
     */
    override fun showPreviousState(state: ProfileState) {
        val user = repository.currentUser
        // Maps by ordinal, not by constant. For example, ordinal 6 gives IDENTITY_CARD for a
        // loaded user with accountType 1, and LOCALISATION for any other user or none. Ordinals 0,
        // 1 and 9 map to null, and any ordinal above 9 throws NoWhenBranchMatchedException.
        when (state.ordinal) {
            0, 1, 9 -> null
            2 -> ProfileState.GENDER
            3 -> ProfileState.ACCOUNT_TYPE
            4 -> ProfileState.NAME
            5 -> ProfileState.LOCALISATION
            6 -> if (user != null && user.accountType == 1) ProfileState.IDENTITY_CARD else ProfileState.LOCALISATION
            7 -> ProfileState.INSTAGRAM
            8 -> ProfileState.AVATAR
            else -> throw NoWhenBranchMatchedException()
        }.also {
            if (it != null) view.showProfileState(it, false)
            else view.clearErrors()
        }
    }

    override fun saveInstagramAccount(login: String) {
        launchAsync {
            setLoading(true)
            // Same flow as saveGender, sending the Instagram login.
            when (val result = repository.updateInstagramAccount(login)) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun saveNames(firstName: String, lastName: String) {
        launchAsync {
            setLoading(true)
            // Same flow as saveGender, sending both name parts in one update.
            when (val result = repository.updateName(firstName, lastName)) {
                is UserManager.Result.Success -> {
                    setLoading(false)
                    view.showProfileState(repository.getProfileState())
                }
                is UserManager.Result.Failure -> {
                    setLoading(false)
                    view.showMessage(result.message)
                }
            }
        }
    }

    override fun setAvatar(data: InputPicture?) {
        // Proceeds when a new picture is given or the user already has one; with neither, the view
        // gets a prompt and nothing is launched.
        if (data != null || repository.currentUser?.picture != null) {
            launchAsync {
                if (data != null) {
                    view.showResult(true, "Uploading profile picture, please wait.")
                    // Like saveIdCard, this path shows a waiting text rather than calling
                    // setLoading(true), and it clears loading in both branches.
                    when (val result = repository.updateAvatar(data, true)) {
                        is UserManager.Result.Success -> {
                            setLoading(false)
                            view.showProfileState(repository.getProfileState())
                        }
                        is UserManager.Result.Failure -> {
                            setLoading(false)
                            view.showMessage(result.message)
                        }
                    }
                } else {
                    // With no new picture but an existing one, the upload is skipped and the
                    // profile state is shown directly.
                    view.showProfileState(repository.getProfileState())
                }
            }
        } else {
            view.showMessage("Choose a picture first.")
        }
    }

    override fun getNamePair(): Pair<String, String> {
        val user = repository.currentUser
        // A missing user or a missing name part becomes an empty string, so callers always get two
        // non-null strings.
        return Pair(user?.firstName ?: "", user?.lastName ?: "")
    }

    override fun getInstagramAccount(): String? = repository.currentUser?.instagram

    override fun getAvatarUrl(): String? = null
}
