/*
 * Tests the More tab of the home screen: its email line, the external intents started by its
 * share, terms, Instagram and contact rows, the link to the user's own profile, and signing out.
 * openMore selects the tab at index 4 and settles, and click taps a view and returns whatever
 * activity it started, so each row is checked by the Intent it sends. Signing out must clear both
 * Firebase Auth and the "PREF" shared preferences and hand control back to the welcome screen.
 */
package app.ui.more;

import android.content.Intent;
import android.net.Uri;

import app.TestSupport;
import app.home.additional.profile.ProfileFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.ellavio.elytiz.ui.welcome.WelcomeActivity;
import com.elytiz.store.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTabFragmentTest {

    private static HomeActivity openMore(Host host) {
        // The tab is selected through the TabLayout, and settle lets the pager show the tab's
        // fragment before its views are searched.
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(4).select();
        host.settle();
        return home;
    }

    private static Intent click(HomeActivity home, int id) {
        // Returns null if the click started no activity, so a row that does nothing fails with a
        // NullPointerException in the caller.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void moreShowsEmailAndOpensProfileShareTermsInstagramAndContact() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        Host host = TestSupport.home();
        HomeActivity home = openMore(host);
        // The email shown is compared with the one stored in the user's Firestore document rather
        // than with a fixed string.
        assertTrue(host.texts().contains(TestSupport.await(FirebaseFirestore.getInstance().collection("users").document(uid).get()).get("email")));

        Intent share = click(home, R.id.shareMoreView);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the share text is fixed, and it begins with the signed-in user's first
        // name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ana invites you to join Elytiz"));
        assertEquals(Uri.parse("https://samplestore.example/cgu"), click(home, R.id.cguMoreView).getData());
        assertEquals(Uri.parse("https://www.instagram.com/samplestore/"), click(home, R.id.instagramMoreView).getData());
        // The contact row starts an intent that carries the mail intent under EXTRA_INTENT, so the
        // mailto address is read from that inner intent.
        Intent email = click(home, R.id.contactMoreView).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("info@samplestore.example", email.getData().getSchemeSpecificPart());

        // The profile row opens ProfileFragment inside the same activity, and it has to be visible
        // and show the full name.
        home.findViewById(R.id.profilMoreView).performClick();
        host.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()).isVisible());
        assertTrue(host.texts().contains("Ana Lopez"));
    }

    @Test
    public void disconnectSignsOutClearsSessionAndStartsOverAtSignIn() {
        TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        Host host = TestSupport.home();
        HomeActivity home = openMore(host);
        // Before signing out, the session key must be present, so that its removal below means
        // something.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).getString("USER_KEY", null));

        home.findViewById(R.id.disconnectView).performClick();
        host.settle();

        // Signing out clears the Auth user and the whole "PREF" file, finishes the home activity
        // and opens the welcome screen at its sign-in choice.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).getAll().isEmpty());
        assertTrue(home.isFinishing());
        assertTrue(host.top() instanceof WelcomeActivity);
        assertTrue(host.texts().contains("Sign in with email"));
    }
}
