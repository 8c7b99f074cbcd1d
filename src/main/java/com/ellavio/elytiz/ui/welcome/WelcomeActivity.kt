package com.ellavio.elytiz.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.auth.emaillink.LoginFragment
import app.extensions.hide
import app.extensions.show
import app.ids.ViewIds
import app.profile.ProfilePresenter
import app.profile.ProfileView
import app.profile.fields.AccountTypeFragment
import app.profile.fields.AvatarFragment
import app.profile.fields.GenderFragment
import app.profile.fields.IdCardFragment
import app.profile.fields.PlaceFragment
import app.profile.fields.PortfolioFragment
import app.profile.fields.ProfileFragment
import app.profile.fields.ProfileInstagramFragment
import app.profile.fields.ProfileNameFragment
import com.elytiz.store.R
import com.ellavio.elytiz.user.ProfileState
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Sign-in and profile set-up, one step fragment for each ProfileState. Ends with RESULT_OK once
 * the profile is complete.
 */
class WelcomeActivity : AppCompatActivity(), ProfileView, HasAndroidInjector {

    /**
     * The step fragments inject from here in onAttach, which HasAndroidInjector makes possible.
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * The same presenter the step fragments are given, so both drive one set-up.
     */
    @Inject lateinit var presenter: ProfilePresenter

    /** The step shown; back goes to the one before it. */
    var currentState: ProfileState? = null

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate so restored step fragments find androidInjector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The layout must hold the container and progress views used below.
        setContentView(R.layout.activity_welcome)
        // The email sign-in link the screen is opened with; without one the current step shows.
        presenter.handleSignInLink(intent.data?.toString())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The email link opened while this screen is already on top.
        presenter.handleSignInLink(intent.data?.toString())
    }

    /**
     * Each call shows a new fragment for the state; the old step's fragment and its view cache go
     * with it.
     */
    override fun showProfileState(state: ProfileState, flag: Boolean) {
        currentState = state
        val fragment: Fragment = when (state) {
            ProfileState.LOGIN -> LoginFragment()
            ProfileState.GENDER -> GenderFragment()
            ProfileState.ACCOUNT_TYPE -> AccountTypeFragment()
            ProfileState.NAME -> ProfileNameFragment()
            ProfileState.LOCALISATION -> PlaceFragment()
            ProfileState.IDENTITY_CARD -> IdCardFragment()
            ProfileState.INSTAGRAM -> ProfileInstagramFragment()
            ProfileState.AVATAR -> AvatarFragment()
            ProfileState.PORTFOLIO -> PortfolioFragment()
            ProfileState.COMPLETE -> {
                // The caller of this activity reads RESULT_OK as a completed profile; no fragment
                // is shown.
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        // Replaced without the back stack, so back never pops a step; onBackPressed asks the
        // presenter instead.
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
    }

    override fun setLoading(loading: Boolean) {
        // Looked up on each call; activity_welcome must hold the progress view.
        val progress = findViewById<View>(ViewIds.progress)
        if (loading) progress.show() else progress.hide()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showResult(loading: Boolean, message: String) {
        setLoading(loading)
        showMessage(message)
    }

    override fun clearErrors() {
        // No earlier step: the page stays, and errors are only ever shown as passing messages.
    }

    override fun onBackPressed() {
        // A step that handles back itself (the login screens) keeps it.
        val step = supportFragmentManager.findFragmentById(ViewIds.container) as? ProfileFragment
        if (step?.isNavigationEnabled() == true) return
        // Before any step has been shown, back closes the activity as usual.
        val state = currentState ?: return super.onBackPressed()
        // Going back is left to the presenter, given the step on screen.
        presenter.showPreviousState(state)
    }
}
