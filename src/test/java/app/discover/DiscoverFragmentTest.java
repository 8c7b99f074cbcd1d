/*
 * Robolectric tests of the Discover tab, tab 0 of the home screen. addMatchable writes
 * matchable_users documents under the signed-in user in Firestore. The tests check the listed
 * names and cities, the row picture's aspect ratio and the empty message, and that tapping a row
 * opens ProfileFragment for that user.
 */
package app.discover;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.home.additional.profile.ProfileFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /** A matchable_users document as the backend writes it: the user's name, city and picture, and its place in the list. */
    private static void addMatchable(String uid, String otherId, String firstName, String lastName, String city, long width, long height, long position) {
        Map<String, Object> address = new HashMap<>();
        address.put("city", city);
        Map<String, Object> picture = new HashMap<>();
        // The picture URL is built from otherId; its width and height set the row's aspect ratio.
        picture.put("big", "https://example.com/" + otherId + ".jpg");
        picture.put("width", width);
        picture.put("height", height);
        Map<String, Object> doc = new HashMap<>();
        doc.put("firstname", firstName);
        doc.put("lastname", lastName);
        doc.put("address", address);
        doc.put("picture", picture);
        // position sets the order of the list: a lower value comes first.
        doc.put("position", position);
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("matchable_users").document(otherId).set(doc);
    }

    @Test
    public void listsMatchableUsersAndOpensTheTappedProfile() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String bea = TestSupport.otherUser("bea", "martin", 1, 0);
        String carl = TestSupport.otherUser("carl", "novak", 0, 0);
        // Carl is written first with position 2 and Bea second with position 1, so Bea is expected
        // in the first row.
        addMatchable(uid, carl, "carl", "novak", "Berlin", 400, 300, 2);
        addMatchable(uid, bea, "bea", "martin", "Lyon", 300, 400, 1);
        Host host = TestSupport.home();
        View tab = TestSupport.tab(host, 0);

        RecyclerView list = tab.findViewById(R.id.discoverRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        // Names are shown capitalized, with the last name cut to its initial: bea martin reads Bea
        // M.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Bea M.", "Lyon", "Carl N.", "Berlin")));
        View picture = first.findViewById(R.id.userImageView);
        // The ratio is width:height of Bea's picture, 300 by 400.
        assertEquals("300:400", ((ConstraintLayout.LayoutParams) picture.getLayoutParams()).dimensionRatio);
        assertEquals(View.GONE, tab.findViewById(R.id.noResultsView).getVisibility());

        // Tapping Bea's row opens her profile, which is found by its class-name tag.
        first.performClick();
        host.settle();
        ProfileFragment profile = (ProfileFragment) ((HomeActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(ProfileFragment.class.getName());
        assertEquals(bea, profile.userId);
        assertTrue(host.texts().contains("Bea M."));
    }

    @Test
    public void withoutMatchableUsersShowsTheEmptyMessage() {
        TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        Host host = TestSupport.home();
        View tab = TestSupport.tab(host, 0);

        View empty = tab.findViewById(R.id.noResultsView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(host.texts().contains(host.top().getString(R.string.no_matches)));
        // With no matchable users the list is hidden and only the message shows.
        assertEquals(View.GONE, tab.findViewById(R.id.discoverRecyclerView).getVisibility());
    }
}
