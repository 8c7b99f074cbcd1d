/*
 * Robolectric tests of the Castings tab. Each test seeds castings through TestSupport, signs in a
 * user of one account type, opens the home screen and reads what the tab's RecyclerView has laid
 * out. castingsTab selects the tab and finds its fragment's view. rows collects one text view from
 * each shown row. pull stands in for the swipe gesture by calling the refresh listener, and
 * host.settle then lets the reload finish before anything is read.
 */
package app.casting.list;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.TestSupport;
import app.start.Host;

import com.elytiz.store.R;
import com.ellavio.elytiz.master.App;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

// A tall screen, so that every casting of the list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class CastingListFragmentTest {
    // Each test's user has an account type of its own, so it sees only the castings of its test.
    private static final int LISTED_TYPE = 801;
    /**
     * None of the castings added in these tests uses this type, so this user's list stays empty.
     */
    private static final int EMPTY_TYPE = 802;
    /**
     * Kept apart from LISTED_TYPE + 1000 (1801), the type of the casting that must not be listed.
     */
    private static final int RECYCLED_TYPE = 805;

    @Test
    public void tabListsVisibleCastingsOfUserTypeOpenedFirstThenNewestAndRefreshes() {
        // The third argument orders castings, higher meaning newer: Mid open (200) is expected
        // above Old open (100), and Fresh (700) later lands on top.
        TestSupport.addCasting(TestSupport.castingData("Old open", LISTED_TYPE, 100));
        Map<String, Object> closed = TestSupport.castingData("Newest closed", LISTED_TYPE, 300);
        closed.put("is_opened", false);
        TestSupport.addCasting(closed);
        Map<String, Object> blankImage = TestSupport.castingData("Mid open", LISTED_TYPE, 200);
        blankImage.put("image_url", "");
        TestSupport.addCasting(blankImage);
        Map<String, Object> hidden = TestSupport.castingData("Hidden", LISTED_TYPE, 400);
        hidden.put("is_visible", false);
        TestSupport.addCasting(hidden);
        // With no is_visible field at all, the casting is expected to be left out, just as Hidden
        // with false is.
        Map<String, Object> unflagged = TestSupport.castingData("Unflagged", LISTED_TYPE, 500);
        unflagged.remove("is_visible");
        TestSupport.addCasting(unflagged);
        // A type that is not the user's keeps this casting out of the list.
        TestSupport.addCasting(TestSupport.castingData("Other type", LISTED_TYPE + 1000, 600));
        TestSupport.signInCompleteUser("Ana", "Lopez", LISTED_TYPE);
        Host host = TestSupport.home();
        View tab = castingsTab(host);

        // Open castings come first, newest first, and the closed one comes last even though its
        // 300 is newer than both; Hidden, Unflagged and Other type do not appear.
        assertEquals(Arrays.asList("Mid open", "Old open", "Newest closed"), rows(tab, R.id.castingNameView));
        assertEquals(Arrays.asList("Date of Mid open", "Date of Old open", "Date of Newest closed"), rows(tab, R.id.castingDateView));
        // closedView is hidden on open rows, so rows reports an empty string for them.
        assertEquals(Arrays.asList("", "", "Closed"), rows(tab, R.id.closedView));
        RecyclerView list = tab.findViewById(R.id.castingRecyclerView);
        // Row 0 (blank image_url) and row 2 are expected to show an opaque grey fill, 0xFF9E9E9E,
        // as a ColorDrawable in place of a picture; row 1 is not checked.
        for (int row : new int[] {0, 2}) {
            ImageView image = list.getChildAt(row).findViewById(R.id.castingImageView);
            assertEquals(0xFF9E9E9E, ((ColorDrawable) image.getDrawable()).getColor());
        }

        TestSupport.addCasting(TestSupport.castingData("Fresh", LISTED_TYPE, 700));
        // The casting added after the tab loaded shows up only once the refresh listener reloads
        // the list.
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        host.settle();
        assertEquals(Arrays.asList("Fresh", "Mid open", "Old open", "Newest closed"), rows(tab, R.id.castingNameView));
        // The tab must also stop the spinner once the reload is done.
        assertEquals(false, ((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void rowRecycledForABlankImageKeepsItsGreyFill() throws java.io.IOException {
        TestSupport.signInCompleteUser("Ana", "Lopez", RECYCLED_TYPE);
        // The tab opens before any casting of this type exists, so both castings below reach the
        // list only through pull.
        Host host = TestSupport.home();
        View tab = castingsTab(host);
        // Holding picture loads keeps Pictured's load pending until the release below.
        TestSupport.holdPictureLoads(true);
        Map<String, Object> pictured = TestSupport.castingData("Pictured", RECYCLED_TYPE, 100);
        pictured.put("image_url", TestSupport.image("casting", 4, 3).toString());
        TestSupport.addCasting(pictured);
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        host.settle();
        // The first row's picture is still loading when a newer casting without one takes its row.
        Map<String, Object> blank = TestSupport.castingData("Fresh", RECYCLED_TYPE, 200);
        blank.put("image_url", "");
        TestSupport.addCasting(blank);
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        host.settle();
        // Releasing the hold lets the pending load finish after the rows have moved; the
        // assertions check where it landed.
        TestSupport.holdPictureLoads(false);
        assertEquals(Arrays.asList("Fresh", "Pictured"), rows(tab, R.id.castingNameView));
        RecyclerView list = tab.findViewById(R.id.castingRecyclerView);
        // Pictured has moved to row 1, and its picture arrives there.
        assertNotNull(TestSupport.loadedBitmap(host, list.getChildAt(1).findViewById(R.id.castingImageView)));
        ImageView first = list.getChildAt(0).findViewById(R.id.castingImageView);
        // Row 0 kept its grey fill: the late load did not land on the reused row.
        assertEquals(true, first.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void noCastingShowsEmptyMessageAndNoUserShowsError() {
        TestSupport.signInCompleteUser("Ben", "Stone", EMPTY_TYPE);
        Host host = TestSupport.home();
        View tab = castingsTab(host);
        View empty = tab.findViewById(R.id.noResultsView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No casting calls for now. Pull down to refresh.", ((TextView) empty).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.castingRecyclerView).getVisibility());

        // Logging out drops the app's user, as the More tab does.
        App.getInstance().getUserManager().setCurrentUser(null);
        // With no current user the reload cannot run; a toast says so, and the empty message is
        // hidden.
        pull(tab.findViewById(R.id.swipeRefreshLayout));
        host.settle();
        assertEquals("User not connected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** Selects the Castings tab of the home screen and returns its view. */
    static View castingsTab(Host host) {
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(1).select();
        host.settle();
        // The tab's fragment is found by its type among the activity's fragments, not by a tag.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CastingListFragment) return fragment.getView();
        }
        throw new AssertionError("no Castings tab");
    }

    /** The texts of one view of each shown row, "" where that view is hidden. */
    static List<String> rows(View tab, int viewId) {
        RecyclerView list = tab.findViewById(R.id.castingRecyclerView);
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, not every adapter item, which is why the class
        // asks for a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            // isShown is also false when an ancestor of the view is not visible.
            texts.add(text.isShown() ? text.getText().toString() : "");
        }
        return texts;
    }

    /**
     * The pull-down gesture ends in the refresh listener once the spinner's animation ends, which
     * Robolectric does not draw; the listener the tab registered is called in its place.
     */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // mListener is a private field of SwipeRefreshLayout; if the lookup fails, the test
            // fails with an AssertionError that wraps the cause.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
