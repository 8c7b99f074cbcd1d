/*
 * Tests of the Messages tab, tab 3 of the home screen. match writes a matches document with both
 * recipients and, when given a text, a last_message, then idles the main looper. The tests check
 * that conversations come newest first with the other user's name, a time for a message from now
 * and a medium date for older ones, and that a match without a last message is left out. They also
 * check that rows without a picture show a grey ColorDrawable even when a row is reused, that a
 * tap opens ChatFragment, and that the empty text shows when nothing is listed.
 */
package app.home.tabs.messages;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.home.tabs.messages.conversation.ChatFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void listsConversationsNewestFirstWithTheOtherUserAndOpensTheChat() throws IOException {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        // A random prefix keeps this test's match ids apart from any other matches; the digit
        // after it tells the four apart.
        String ids = "m" + UUID.randomUUID();
        Date now = new Date(), twoDaysAgo = new Date(now.getTime() - 2 * DAY), fiveDaysAgo = new Date(now.getTime() - 5 * DAY);
        // Stored in id order 0..3; shown newest first, the one without a last message left out; the
        // current user is the first recipient in some matches and the second in others.
        match(ids + "0", uid, true, "eve", "white", "", null, null);
        match(ids + "1", uid, true, "bob", "smith", "", "Two days ago", twoDaysAgo);
        match(ids + "2", uid, false, "carl", "jones", picture(), "Just now", now);
        match(ids + "3", uid, false, "dan", "brown", "", "Five days ago", fiveDaysAgo);
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(3).select();
        host.settle();

        RecyclerView list = home.findViewById(R.id.messageRecyclerView);
        // Three rows: Carl (now), Bob (two days ago) and Dan (five days ago).
        assertEquals(3, list.getChildCount());
        // A message from now is shown with its time, hh:mm aa; older ones are shown with the
        // locale's medium date.
        assertEquals(Arrays.asList("Carl Jones", DateFormat.format("hh:mm aa", now).toString(), "Just now"), row(list, 0));
        assertEquals(Arrays.asList("Bob Smith", DateFormat.getMediumDateFormat(home).format(twoDaysAgo), "Two days ago"), row(list, 1));
        assertEquals(Arrays.asList("Dan Brown", DateFormat.getMediumDateFormat(home).format(fiveDaysAgo), "Five days ago"), row(list, 2));
        // Bob was stored with an empty picture and gets the grey fill, while Carl's picture loads
        // into row 0.
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.targetUserImageView)).getDrawable() instanceof ColorDrawable);
        assertTrue(TestSupport.loadedBitmap(host, list.getChildAt(0).findViewById(R.id.targetUserImageView)) != null);

        // Carl's row opens the chat of his match, the one with suffix 2.
        list.getChildAt(0).performClick();
        host.settle();
        ChatFragment chat = (ChatFragment) home.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        assertEquals(ids + "2", chat.matchId);
        assertTrue(host.texts().contains("Send"));
    }

    @Test
    public void rowRecycledForAUserWithoutPictureKeepsItsGreyFill() throws IOException {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String ids = "m" + UUID.randomUUID();
        Date now = new Date();
        // The tab is opened before any match exists, so both rows arrive through its live list.
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(3).select();
        host.settle();
        // Held picture loads keep Carl's avatar pending until the release below.
        TestSupport.holdPictureLoads(true);
        match(ids + "0", uid, true, "carl", "jones", picture(), "Hello", now);
        host.settle();
        // Carl's avatar is still loading when Bob's new message moves Bob into the first row.
        match(ids + "1", uid, true, "bob", "smith", "", "Newer", new Date(now.getTime() + 1000));
        host.settle();
        // Releasing the hold lets Carl's avatar finish loading after the rows have moved.
        TestSupport.holdPictureLoads(false);

        RecyclerView list = home.findViewById(R.id.messageRecyclerView);
        assertEquals("Bob Smith", row(list, 0).get(0));
        // Carl, now in row 1, gets his avatar, and Bob's row keeps the grey fill.
        assertTrue(TestSupport.loadedBitmap(host, list.getChildAt(1).findViewById(R.id.targetUserImageView)) != null);
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.targetUserImageView)).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void withoutAConversationWithALastMessageShowsTheEmptyText() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        match("m" + UUID.randomUUID(), uid, true, "eve", "white", "", null, null);
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(3).select();
        host.settle();
        // Eve's match has no last message, so the list is hidden and the empty text shows.
        assertEquals(View.GONE, home.findViewById(R.id.messageRecyclerView).getVisibility());
        assertTrue(host.texts().contains(home.getString(R.string.no_conversations)));
    }

    /**
     * Returns the name, date and last-message texts of the laid-out row at that position.
     */
    private static java.util.List<String> row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return Arrays.asList(((TextView) row.findViewById(R.id.targetUserNameView)).getText().toString(),
                ((TextView) row.findViewById(R.id.dateView)).getText().toString(),
                ((TextView) row.findViewById(R.id.lastMessageView)).getText().toString());
    }

    private static String picture() throws IOException {
        // A 4 by 4 picture whose string form is stored as the small avatar URL.
        return TestSupport.image("avatar", 4, 4).toString();
    }

    /** A match as the backend writes it: both recipients with match true, and the last message if any. */
    static void match(String id, String uid, boolean meFirst, String first, String last, String picture, String text, Date date) {
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("match", true);
        me.put("firstname", "Ana");
        me.put("lastname", "Lopez");
        Map<String, Object> them = new LinkedHashMap<>();
        them.put("match", true);
        them.put("firstname", first);
        them.put("lastname", last);
        // Map.of rejects null values, so a missing picture is passed as an empty string.
        them.put("picture", Map.of("small", picture));
        // recipients keeps insertion order, so meFirst decides whether the current user's entry
        // comes before or after the other user's, whose id is random.
        Map<String, Object> recipients = new LinkedHashMap<>();
        if (meFirst) recipients.put(uid, me);
        recipients.put("u" + UUID.randomUUID(), them);
        if (!meFirst) recipients.put(uid, me);
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("recipients", recipients);
        // With a null text no last_message is written, and date is not read.
        if (text != null) {
            // user_id names neither recipient.
            doc.put("last_message", Map.of("text", text, "date", new Timestamp(date), "user_id", "someone"));
        }
        FirebaseFirestore.getInstance().collection("matches").document(id).set(doc);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
