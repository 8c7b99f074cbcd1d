/*
 * Tests of another user's profile as reached from Discover. openProfile writes a matchable_users
 * entry for the other user, launches the host, taps the first Discover row and returns the
 * ProfileFragment found by its class-name tag. The tests check the header, the three-column folio
 * grid and its full-screen viewer. They also check a like that writes to user_likes, a like on a
 * matched user that opens a chat, and a report dialog that leads to an email chooser.
 */
package app.home.additional.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.home.tabs.messages.conversation.ChatFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /** Signs in, puts the other user in Discover, and opens its profile from there as a user does. */
    private static ProfileFragment openProfile(Host host, String uid, String otherId) {
        // The entry holds only a placeholder first name; the profile checks below expect the other
        // user's own name, Bea M., not this one.
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("matchable_users").document(otherId)
                .set(Collections.singletonMap("firstname", "x"));
        host.launch();
        RecyclerView list = TestSupport.tab(host, 0).findViewById(R.id.discoverRecyclerView);
        // The entry written above is the only row.
        list.getLayoutManager().findViewByPosition(0).performClick();
        host.settle();
        return (ProfileFragment) fragments(host).findFragmentByTag(ProfileFragment.class.getName());
    }

    private static androidx.fragment.app.FragmentManager fragments(Host host) {
        return ((HomeActivity) host.top()).getSupportFragmentManager();
    }

    private static DocumentSnapshot read(Host host, com.google.firebase.firestore.DocumentReference doc) {
        return TestSupport.await(doc.get());
    }

    @Test
    public void showsTheUserAndItsFolioFullScreenThenCloses() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        // The grid below is expected to hold 4 pictures, the same number as the last argument
        // here.
        String other = TestSupport.otherUser("bea", "martin", 1, 4);
        Host host = new Host();
        ProfileFragment profile = openProfile(host, uid, other);
        View view = profile.getView();

        assertEquals("Bea M.", ((TextView) view.findViewById(R.id.nameView)).getText().toString());
        assertEquals("Paris · Photographer", ((TextView) view.findViewById(R.id.locationView)).getText().toString());
        RecyclerView grid = view.findViewById(R.id.portfolioRecyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        // Tapping the second picture opens the full-screen viewer inside the same view.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.pictureImageView).performClick();
        View fullScreen = view.findViewById(R.id.fullScreenLayout);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        // Back first closes the viewer and leaves the profile added.
        host.top().onBackPressed();
        host.settle();
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertTrue(profile.isAdded());

        // closeView removes the profile itself.
        view.findViewById(R.id.closeView).performClick();
        host.settle();
        assertNull(fragments(host).findFragmentByTag(ProfileFragment.class.getName()));
    }

    @Test
    public void likeWritesTheLikeThenShowsLiked() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String other = TestSupport.otherUser("bea", "martin", 1, 0);
        Host host = new Host();
        View like = openProfile(host, uid, other).getView().findViewById(R.id.fabActionButton);
        assertTrue(like.isEnabled());
        assertFalse(like.isSelected());

        // The like is written under users/uid/user_likes, with the other user's id as the document
        // id and as user_id, plus the first name.
        like.performClick();
        host.settle();
        DocumentSnapshot liked = read(host, FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("user_likes").document(other));
        assertTrue(liked.exists());
        assertEquals(other, liked.get("user_id"));
        assertEquals("bea", liked.get("firstname"));
        // Afterwards the button shows liked and is disabled; it is not activated, the state the
        // next test expects for a match.
        assertTrue(like.isSelected());
        assertFalse(like.isEnabled());
        assertFalse(like.isActivated());
    }

    @Test
    public void matchedUserOpensAChat() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String other = TestSupport.otherUser("bea", "martin", 1, 0);
        // A like and a match already exist, so the button opens in its matched state, activated
        // and still enabled.
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("user_likes").document(other)
                .set(Collections.singletonMap("user_id", other));
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("user_matches").document(other)
                .set(Collections.singletonMap("user_id", other));
        Host host = new Host();
        View like = openProfile(host, uid, other).getView().findViewById(R.id.fabActionButton);
        assertTrue(like.isActivated());
        assertTrue(like.isEnabled());

        // In that state a press opens ChatFragment with the other user's id as its argument.
        like.performClick();
        host.settle();
        ChatFragment chat = (ChatFragment) fragments(host).findFragmentByTag(ChatFragment.class.getName());
        assertEquals(other, chat.getArguments().getString("USER_ID_KEY"));
    }

    @Test
    public void reportAsksThenOffersAnEmailAboutTheUser() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String other = TestSupport.otherUser("bea", "martin", 1, 0);
        Host host = new Host();
        // The report button asks first: a dialog shows, and no activity has started yet.
        openProfile(host, uid, other).getView().findViewById(R.id.reportView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(host.top()).peekNextStartedActivity());

        // Confirming starts a chooser that wraps an email (message/rfc822) whose subject holds the
        // other user's id, and it dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        Intent chooser = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains(other));
        assertFalse(dialog.isShowing());
    }
}
