/*
 * Starts the home screen: it checks the user profile, sends the device token, and then builds the
 * five-tab pager. If the profile check fails, it opens the welcome screen for a result and stops,
 * so the tabs are never built. The view must be a HomeActivity, because start casts it to reach
 * the pager, tabs and progress views. The adapter's titles and icons are read back by index to
 * build each tab's custom view.
 */
package app.ui.start

import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.adapters.GroupedItemList
import app.casting.list.CastingListFragment
import app.discover.DiscoverFragment
import app.extensions.Result
import app.extensions.await
import app.extensions.hide
import app.extensions.launchAsync
import app.extensions.show
import app.home.tabs.messages.MessageFragment
import app.home.tabs.talents.TalentFragment
import app.ui.more.MoreTabFragment
import app.user.UserManager
import com.elytiz.store.R
import com.google.firebase.iid.FirebaseInstanceId
import com.ellavio.elytiz.ui.home.HomeActivity
import com.ellavio.elytiz.ui.welcome.WelcomeActivity

class HomePresenter(private val view: HomeView, private val userRepository: UserManager) : HomeContract {
    override fun start() {
        launchAsync {
            if (!userRepository.checkUserProfile()) {
                // The cast fails if the view is not a HomeActivity. Request code 124 is the code
                // the activity receives back when the welcome screen returns.
                with(view as HomeActivity) {
                    this@with.startActivityForResult(
                            Intent(this@with, WelcomeActivity::class.java),
                            124
                    )
                }
                return@launchAsync
            }


            // If fetching the instance ID does not succeed, the user info update is skipped, but
            // the content is still revealed below.
            val result = FirebaseInstanceId.getInstance().instanceId.await()
            if (result is Result.Success) {
                userRepository.updateUserInfo(result.value?.token)
            }

            // Reveal content
            with(view as HomeActivity) {
                pagerHome.show()
                tabsView.show()
                progressView.hide()

                // set adapter
                pagerHome.offscreenPageLimit = 3
                // The fragment, title and icon lists are matched by position and each has five
                // entries. Index 1 is therefore Castings with ic_casting. With an offscreen limit
                // of 3, opening page 0 also keeps pages 1 to 3 loaded.
                pagerHome.adapter = GroupedItemList(
                        supportFragmentManager,
                        arrayOf(
                                DiscoverFragment(),
                                CastingListFragment(),
                                TalentFragment(),
                                MessageFragment(),
                                MoreTabFragment()
                        ).asList(),
                        listOf("Discover", "Castings", "Talents", "Messages", "More"),
                        listOf(
                                R.drawable.ic_discover,
                                R.drawable.ic_casting,
                                R.drawable.ic_contacts,
                                R.drawable.ic_messages,
                                R.drawable.ic_more
                        )
                )
                // This runs after the adapter is set, so tabCount matches the five adapter pages
                // used in the loop below.
                tabsView.setupWithViewPager(pagerHome)

                // Customize TabLayout
                for (i in 0 until tabsView.tabCount) {
                    // The tab layout is inflated with no parent and then set as the tab's custom
                    // view.
                    val tabView = LayoutInflater.from(this@with)
                            .inflate(R.layout.view_tab, null)
                    with(tabView.findViewById<AppCompatTextView>(R.id.tabTextView)) {
                        // titles[i] and icons[i] must exist for every tab index i, so the lists
                        // must be at least as long as tabCount.
                        text = (pagerHome.adapter as GroupedItemList).titles[i]
                    }
                    with(tabView.findViewById<AppCompatImageView>(R.id.tabIconView)) {
                        setImageResource((pagerHome.adapter as GroupedItemList).icons[i])
                    }
                    tabsView.getTabAt(i)?.apply {
                        this.customView = tabView
                    }
                }
            }
        }
    }

    // Sends the device info without a token.
    override suspend fun updateDeviceInfo() {
        userRepository.updateUserInfo(null)
    }
}
