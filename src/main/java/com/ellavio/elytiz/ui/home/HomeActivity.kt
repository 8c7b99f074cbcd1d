/*
 * Hosts a tabbed ViewPager and stacks fragments over it in mainFragmentHost through
 * launchFragment, which tags each fragment and back-stack entry with its class name. onBackPressed
 * relies on those tags to find the fragment that becomes visible after a pop, and it rebinds that
 * fragment's views. When the back stack is empty, the visible fragment is the current pager page,
 * taken from a GroupedItemList adapter as a ResettableFragment. The paused flag, set in onPause,
 * blocks back presses and triggers a device-info update on the next resume.
 */
package com.ellavio.elytiz.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.viewpager.widget.ViewPager
import app.adapters.GroupedItemList
import app.ui.start.HomeContract
import app.ui.start.HomeView
import app.ui.start.WelcomeFragment
import app.ui.base.BaseFragment
import app.ui.base.ResettableFragment
import app.extensions.launchAsync
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class HomeActivity : AppCompatActivity(), HomeView, HasAndroidInjector {

    enum class TransitionType { VERTICAL, HORIZONTAL }
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var homePresenter: HomeContract
    /**
     * Set to true in onPause and cleared in onResume.
     */
    var paused: Boolean = false
    // The views of activity_home that this activity and HomePresenter use.
    val pagerHome: ViewPager get() = findViewById(com.elytiz.store.R.id.pagerHome)
    val tabsView: TabLayout get() = findViewById(com.elytiz.store.R.id.tabsView)
    val progressView: View get() = findViewById(com.elytiz.store.R.id.progressView)


    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onBackPressed() {
        // Back presses are ignored while the activity is paused.
        if (paused) return
        // pop the top entry and rebind the fragment that becomes visible
        var stackCount = supportFragmentManager.backStackEntryCount

        if (stackCount > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(stackCount - 1)
            val lastFragment = supportFragmentManager.findFragmentByTag(entry.name) as? BaseFragment
            // A fragment that reports a visible bottom nav keeps back from doing anything. A
            // missing or non-BaseFragment entry counts as not visible, so the stack is popped.
            if (lastFragment?.isBottomNavVisible() != true) {
                supportFragmentManager.popBackStack()
                (if (stackCount == 1) {
                    val viewPager = pagerHome
                    ((viewPager.adapter as? GroupedItemList)?.getItem(viewPager.currentItem) as? ResettableFragment) ?: return
                } else {
                    // popBackStack is asynchronous, so the entry at stackCount - 2 is still the
                    // one below the entry being popped.
                    supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(stackCount - 2).name) as? BaseFragment ?: return
                })
                        .bindViews()
            }
        } else {
            val viewPager = pagerHome
            val lastFragment = (viewPager.adapter as? GroupedItemList)?.getItem(viewPager.currentItem) as? ResettableFragment

            // With an empty stack, the activity finishes unless the current page shows the bottom
            // nav. A page that is not a ResettableFragment also finishes it.
            if (lastFragment?.isBottomNavVisible() != true) {
                finish()
            }
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Every launch for a result carries its request code as an extra under this key.
        intent.putExtra("REQUEST_CODE_KEY", requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 124 is handled. RESULT_OK clears the back stack, shows
            // WelcomeFragment and restarts the presenter; any other result closes the activity.
            124 -> {
                if (resultCode == Activity.RESULT_OK) {
                    launchFragment(this, WelcomeFragment(), true)
                    homePresenter.start()
                } else finish()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so homePresenter is set before start() is called
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(com.elytiz.store.R.layout.activity_home)
        // start() runs after setContentView, because the presenter uses the view getters above.
        homePresenter.start()

    }


    override fun onPause() {
        paused = true
        super.onPause()
    }


    override fun onResume() {
        // paused is only true after onPause, so the device info is sent on a return from the background,
        // never on the first resume.
        if (paused) {
            paused = false
            launchAsync { homePresenter.updateDeviceInfo() }
        }
        super.onResume()
    }



    companion object {
        @JvmStatic @JvmOverloads
        fun launchFragment(
                activity: HomeActivity,
                fragment: Fragment,
                clearBackStack: Boolean = false,
                transitionType: TransitionType = TransitionType.HORIZONTAL
        ) {
            // clear the whole back stack first
            if (clearBackStack) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
                activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            val enter = when (transitionType) {
                TransitionType.VERTICAL -> com.elytiz.store.R.anim.enter_from_bottom
                TransitionType.HORIZONTAL -> com.elytiz.store.R.anim.enter_from_right
            }
            val exit = when (transitionType) {
                TransitionType.VERTICAL -> com.elytiz.store.R.anim.exit_to_bottom
                TransitionType.HORIZONTAL -> com.elytiz.store.R.anim.exit_to_right
            }

            activity.supportFragmentManager.commit {
                // The arguments are enter, exit, popEnter and popExit. The new fragment slides in
                // while the one below fades out. On a pop, the one below fades back in and the new
                // fragment leaves by the exit animation.
                setCustomAnimations(enter, com.elytiz.store.R.anim.fade_out, com.elytiz.store.R.anim.fade_in, exit)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // onBackPressed looks fragments up by this same name.
                val key = fragment::class.java.name
                add(com.elytiz.store.R.id.mainFragmentHost, fragment, key)
                addToBackStack(key)
            }
        }

    }


}
