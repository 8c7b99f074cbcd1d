/*
 * Checks how HomeActivity starts: without a signed-in user it hands over to the welcome screen,
 * and with one it shows the pager with five tabs. After a pause and a resume it must have written
 * a "usersession" settings document and a device token whose os_version is the SDK level, both
 * under the user's Firestore document.
 */
package com.ellavio.elytiz.ui.home;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.TestSupport;
import app.start.Host;

import com.ellavio.elytiz.ui.welcome.WelcomeActivity;
import com.elytiz.store.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startWithoutUserOpensSignIn() {
        // Signing out first makes sure no user is left over from another test.
        FirebaseAuth.getInstance().signOut();
        Host host = TestSupport.home();
        assertTrue(host.top() instanceof WelcomeActivity);
        assertTrue(host.texts().contains("Sign in with email"));
    }

    @Test
    public void homeShowsFiveTabsAndResumeSendsDeviceInfo() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ViewPager pager = home.findViewById(R.id.pagerHome);
        TabLayout tabs = home.findViewById(R.id.tabsView);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(5, tabs.getTabCount());
        // The labels are searched for among all shown texts, so the order of the tabs is not
        // checked here.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Discover", "Castings", "Talents", "Messages", "More")));

        // Calling onPause and then onResume directly repeats the resume path, which writes the
        // session and device data that settle then lets complete.
        home.onPause();
        home.onResume();
        host.settle();
        assertTrue(TestSupport.await(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("settings").document("usersession").get()).exists());
        DocumentSnapshot token = TestSupport.await(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("device_tokens").get()).getDocuments().get(0);
        // The OS version is stored as the decimal string of SDK_INT rather than as a number.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), token.get("os_version"));
    }
}
