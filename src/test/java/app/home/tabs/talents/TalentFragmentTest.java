/*
 * Checks the talent tab of the home screen: matched users appear as rows that carry their own
 * portfolio lists, and tapping a row opens that user's profile. The first test writes one document
 * per match under the signed-in user's "user_matches" collection, opens home and reads the tab at
 * index 2. The second test leaves that collection empty and follows the invite link in the
 * empty-state text to a share intent. Both tests rely on TestSupport to sign in a user whose
 * profile is already complete and to build the home screen through Host.
 */
package app.home.tabs.talents;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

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

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalentFragmentTest {

    @Test
    public void listsMatchedTalentsWithTheirFolioAndOpensTheTappedProfile() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String bea = TestSupport.otherUser("Bea", "Martin", 1, 3);
        String carl = TestSupport.otherUser("Carl", "Novak", 0, 1);
        // The match documents are keyed by the other user's id and also store it under "user_id",
        // so two matches should make the tab title count 2.
        for (String other : new String[] {bea, carl}) {
            FirebaseFirestore.getInstance().collection("users").document(uid).collection("user_matches").document(other)
                    .set(Collections.singletonMap("user_id", other));
        }
        Host host = TestSupport.home();
        View tab = TestSupport.tab(host, 2);

        // The title, first names and last names are all looked up among every text the host shows,
        // so this passes whichever order the rows have.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Talent pool (2)", "Bea", "Martin", "Carl", "Novak")));
        RecyclerView list = tab.findViewById(R.id.talentsRecyclerView);
        View row = null;
        // Rows are found by the text of their first-name view rather than by position, because the
        // adapter's order is not asserted; the loop reads only children that the RecyclerView has
        // already laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if ("Bea".contentEquals(((TextView) child.findViewById(R.id.talentFirstNameView)).getText())) row = child;
        }
        // Each talent row holds a nested RecyclerView, and the test expects three items for the
        // user created with 3 as the last argument.
        RecyclerView folio = row.findViewById(R.id.talentPortfolioRecyclerView);
        assertEquals(3, folio.getAdapter().getItemCount());

        // The click only has an effect after settle, which runs the fragment transaction; the
        // profile fragment is then looked up by the tag made from its class name.
        row.performClick();
        host.settle();
        ProfileFragment profile = (ProfileFragment) ((HomeActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(ProfileFragment.class.getName());
        assertEquals(bea, profile.userId);
    }

    @Test
    public void withoutTalentsTheInviteLinkSharesTheInviteMessage() {
        TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        Host host = TestSupport.home();
        View tab = TestSupport.tab(host, 2);

        // With no matches the empty view is shown, and its text must be a Spanned that carries at
        // least one ClickableSpan; links[0] throws when there is none.
        TextView empty = tab.findViewById(R.id.noResultsView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Spanned text = (Spanned) empty.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The span's start and end have to cover exactly the word "INVITE", so moving the span
        // within the string fails this check.
        assertEquals("INVITE", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calling onClick on the span directly stands in for a tap; the share text must equal
        // share_message formatted with the signed-in user's first name.
        links[0].onClick(empty);
        Intent share = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(host.top().getString(R.string.share_message, "Ana"), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
