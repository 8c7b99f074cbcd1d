/*
 * Tests the casting details screen inside Robolectric, through the same Firebase API the app uses.
 * Each test first writes a casting and a signed-in user with a completed profile of the same
 * account type. Only then does it launch the app with Host, so the Castings list loads those
 * documents. It opens the first casting and reads the views of the details fragment. The first
 * test also answers the apply dialog both ways and checks the application document that gets
 * stored; the second checks that a closed casting cannot be applied.
 */
package app.casting.details;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.start.Host;

import com.elytiz.store.R;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CastingDetailsFragmentTest {
    // Each test's user has an account type of its own, so it sees only the castings of its test.
    private static final int OPENED_TYPE = 803;
    private static final int CLOSED_TYPE = 804;

    @Test
    public void tappedCastingShowsDetailsAndAppliesOnlyOnceConfirmed() throws Exception {
        Map<String, Object> casting = TestSupport.castingData("Summer shoot", OPENED_TYPE, 100);
        // A file URI to a small PNG in the cache directory lets Picasso load the casting image
        // without a network.
        casting.put("image_url", "file://" + picture());
        String id = TestSupport.addCasting(casting);
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", OPENED_TYPE);
        Host host = TestSupport.home();
        View details = openFirstCasting(host);

        assertTrue(host.texts().containsAll(Arrays.asList("Casting call", "Summer shoot",
                "Date of Summer shoot", "Place of Summer shoot", "About Summer shoot")));
        ImageView image = details.findViewById(R.id.castingImageView);
        // Picasso reads the picture on its own thread.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            host.settle();
        }
        assertNotNull(image.getDrawable());
        TextView apply = details.findViewById(R.id.applyButton);
        assertEquals("Apply", apply.getText().toString());

        apply.performClick();
        // Cancelling must write no application and leave the button enabled, so that the second
        // tap below can still apply.
        answer(host, DialogInterface.BUTTON_NEGATIVE);
        assertNull(application(host, id, uid));
        assertTrue(apply.isEnabled());

        apply.performClick();
        answer(host, DialogInterface.BUTTON_POSITIVE);
        // The application exists only after confirmation, and the app stamps its created_at as a
        // Firestore Timestamp.
        assertTrue(application(host, id, uid).get("created_at") instanceof Timestamp);
        assertEquals("Applied", apply.getText().toString());
        assertFalse(apply.isEnabled());

        details.findViewById(R.id.backButton).performClick();
        host.settle();
        assertFalse(host.texts().contains("Casting call"));
        // Reopening the casting after leaving it checks that the Applied state survives leaving
        // the screen.
        TextView again = openFirstCasting(host).findViewById(R.id.applyButton);
        assertEquals("Applied", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void closedCastingCannotBeApplied() {
        Map<String, Object> casting = TestSupport.castingData("Winter show", CLOSED_TYPE, 100);
        casting.put("is_opened", false);
        TestSupport.addCasting(casting);
        TestSupport.signInCompleteUser("Ben", "Stone", CLOSED_TYPE);
        Host host = TestSupport.home();
        TextView apply = openFirstCasting(host).findViewById(R.id.applyButton);
        assertEquals("Apply", apply.getText().toString());
        // A closed casting keeps the Apply label but disables the button.
        assertFalse(apply.isEnabled());
    }

    /** Taps the first casting of the Castings tab; returns the details view it opens. */
    private static View openFirstCasting(Host host) {
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(1).select();
        host.settle();
        RecyclerView list = home.findViewById(R.id.castingRecyclerView);
        list.getChildAt(0).performClick();
        host.settle();
        // The details fragment is added under its class name as the tag, which is how it is found
        // here.
        Fragment details = home.getSupportFragmentManager().findFragmentByTag(CastingDetailsFragment.class.getName());
        return details.getView();
    }

    private static void answer(Host host, int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.settle();
    }

    /** The application document the app wrote for the user, or null. */
    private static Map<String, Object> application(Host host, String castingId, String uid) {
        // A DocumentSnapshot gives null data when no document exists, which is what the check
        // after cancelling relies on.
        return TestSupport.await(FirebaseFirestore.getInstance().collection("castings").document(castingId)
                .collection("applications").document(uid).get()).getData();
    }

    /** A small picture file, as the casting's image. */
    private static String picture() throws IOException {
        return TestSupport.image("casting", 8, 8).getPath();
    }
}
