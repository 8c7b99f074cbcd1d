/*
 * Walks through the signed-in user's own profile. The test adds instagram and description fields
 * and two folio pictures, opens tab 4 of the home screen, and taps profilMoreView to open
 * ProfileFragment. It then opens EditProfileFragment through optionView, goes back, and closes the
 * profile with cancelOption, expecting the home screen to stay on that tab.
 */
package app.home.additional.profile;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.profile.edit.EditProfileFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    /**
     * Looks up the fragment by its class-name tag and finds the view inside it; a fragment that is
     * not added makes this throw.
     */
    private static View view(HomeActivity home, Class<? extends Fragment> type, int id) {
        return home.getSupportFragmentManager().findFragmentByTag(type.getName()).getView().findViewById(id);
    }

    @Test
    public void ownProfileShowsTheUserAndOpensEditThenCloses() {
        String uid = TestSupport.signInCompleteUser("ana", "lopez", 1);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> more = new HashMap<>();
        more.put("instagram", "ana.shoots");
        more.put("description", "Street portraits");
        db.collection("users").document(uid).update(more);
        // Two folio pictures, p0 and p1, created 0 and 1000 ms after the epoch.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> picture = new HashMap<>();
            picture.put("original", "https://pictures.example/" + i + ".jpg");
            picture.put("width", 4);
            picture.put("height", 3);
            picture.put("created_at", new Timestamp(new Date(1000L * i)));
            db.collection("users").document(uid).collection("folio").document("p" + i).set(picture);
        }
        // Runs the tasks queued on the main looper before the home screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(4).select();
        host.settle();
        home.findViewById(R.id.profilMoreView).performClick();
        host.settle();

        // The stored lowercase names show capitalized, and the instagram handle is shown as a full
        // profile URL.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("PROFILE", "Ana Lopez", "Paris · Photographer",
                "Instagram: https://www.instagram.com/ana.shoots", "About: Street portraits")));
        assertEquals(2, ((RecyclerView) view(home, ProfileFragment.class, R.id.portfolioRecyclerView)).getAdapter().getItemCount());

        view(home, ProfileFragment.class, R.id.optionView).performClick();
        host.settle();
        TextInputLayout firstName = (TextInputLayout) view(home, EditProfileFragment.class, R.id.firstNameView);
        // The edit form is filled with the stored first name, still in lowercase.
        assertEquals("ana", firstName.getEditText().getText().toString());

        // Back pops only the edit screen; the profile stays.
        home.onBackPressed();
        host.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName()));
        view(home, ProfileFragment.class, R.id.cancelOption).performClick();
        host.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()));
        // Cancel removes the profile without finishing the activity.
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.profilMoreView).isShown());
    }
}
