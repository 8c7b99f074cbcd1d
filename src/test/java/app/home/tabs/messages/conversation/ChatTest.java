/*
 * Tests of ChatFragment. match writes a matches document with both recipients and a last message
 * and returns its id; message writes into that match's messages subcollection, and both idle the
 * main looper after the write. The first test opens the chat from the Messages tab and checks the
 * order and side of messages, a trimmed send, an ignored blank send, two quick sends and an exit
 * that logs no cancellation. The second opens the chat as the profile screen does, with only the
 * other user's id and name, and checks that it finds the match both users accepted, or shows a
 * toast when there is none.
 */
package app.home.tabs.messages.conversation;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatShowsMessagesOldestFirstAndSendsANonBlankOne() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        // The user's big picture is expected to be copied into each sent message as
        // picture.original.
        FirebaseFirestore.getInstance().collection("users").document(uid).update(Map.of("picture", Map.of("big", "https://pics/ana.jpg")));
        String other = "u" + UUID.randomUUID(), matchId = match(uid, other, true);
        // Starting an hour back, with messages a minute apart, puts all 20 dates in the past.
        long start = System.currentTimeMillis() - 3600_000;
        // Stored in the reverse of their dates; more than the screen holds. Even ones are the other user's.
        for (int i = 0; i < 20; i++) {
            // Ids run from id50 down to id31, so id order is the reverse of date order; msg19, the
            // newest, is the user's own.
            message(matchId, "id" + (50 - i), i % 2 == 0 ? other : uid, "msg" + i, new Date(start + i * 60_000L));
        }
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(3).select();
        host.settle();
        ((RecyclerView) home.findViewById(R.id.messageRecyclerView)).getChildAt(0).performClick();
        host.settle();

        RecyclerView list = home.findViewById(R.id.conversationRecyclerView);
        // The last laid-out row holds the newest message, so the chat is scrolled to its end.
        int last = list.getChildCount() - 1;
        assertEquals("msg19", text(list, last));
        assertEquals("msg18", text(list, last - 1));
        // The user's own messages sit at the end side and the other user's at the start side; the
        // mask keeps only the horizontal part of the gravity.
        assertEquals(Gravity.END, ((LinearLayout) list.getChildAt(last)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.START, ((LinearLayout) list.getChildAt(last - 1)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        TextView field = home.findViewById(R.id.messageEditTextView);
        field.setText("  Hello there  ");
        home.findViewById(R.id.sendButton).performClick();
        host.settle();
        // A send clears the field; the blank text below is expected not to be written.
        assertEquals("", field.getText().toString());
        field.setText("   ");
        home.findViewById(R.id.sendButton).performClick();
        host.settle();

        List<DocumentSnapshot> messages = messages(host, matchId);
        // 20 seeded messages plus Hello there: the blank send added nothing.
        assertEquals(21, messages.size());
        DocumentSnapshot sent = messages.get(20);
        // The text is stored trimmed.
        assertEquals("Hello there", sent.get("text"));
        assertEquals(uid, sent.get("user_id"));
        assertEquals(other, sent.get("recipient_id"));
        assertEquals("Ana", sent.get("firstname"));
        assertEquals("Lopez", sent.get("lastname"));
        // The dotted path reads the original field nested in picture.
        assertEquals("https://pics/ana.jpg", sent.get("picture.original"));
        assertTrue(sent.get("date") instanceof Timestamp);
        assertEquals("Hello there", text(list, list.getChildCount() - 1));
        // Position 20, the new message, is fully visible: the list has scrolled to it.
        assertEquals(20, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        // A second send before the first has run: both messages are written.
        field.setText("First");
        home.findViewById(R.id.sendButton).performClick();
        field.setText("Second");
        home.findViewById(R.id.sendButton).performClick();
        host.settle();
        messages = messages(host, matchId);
        assertEquals(23, messages.size());
        // The two may be written in either order, so they are compared as a set.
        assertEquals(java.util.Set.of("First", "Second"), java.util.Set.of(messages.get(21).get("text"), messages.get(22).get("text")));

        // Leaving the chat stops its live list; that is no crash to report.
        home.onBackPressed();
        host.settle();
        // Any Crashlytics log whose throwable is a CancellationException fails the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof CancellationException);
        }
    }

    @Test
    public void chatFromAProfileFindsTheSharedMatchOrSaysThereIsNone() {
        String uid = TestSupport.signInCompleteUser("Ana", "Lopez", 0);
        String other = "u" + UUID.randomUUID();
        // A match the other user has not accepted comes first in the store (ids grow); it must be skipped.
        String declined = match(uid, other, false), shared = match(uid, other, true);
        Host host = TestSupport.home();
        HomeActivity home = (HomeActivity) host.top();

        ChatFragment chat = openFromProfile(host, home, other);
        // A new match has no messages yet: the chat opens empty.
        assertEquals(0, ((RecyclerView) chat.getView().findViewById(R.id.conversationRecyclerView)).getAdapter().getItemCount());
        ((TextView) chat.getView().findViewById(R.id.messageEditTextView)).setText("Hi");
        chat.getView().findViewById(R.id.sendButton).performClick();
        host.settle();
        // The message goes to the match both users accepted, and none goes to the declined one.
        assertEquals(1, messages(host, shared).size());
        assertEquals(0, messages(host, declined).size());
        assertEquals("Hi", text(chat.getView().findViewById(R.id.conversationRecyclerView), 0));

        // A user with no match at all gets a toast instead of a conversation.
        openFromProfile(host, home, "u" + UUID.randomUUID());
        assertEquals("Unable to find the conversation. Please Retry", ShadowToast.getTextOfLatestToast());
    }

    // As the profile screen opens it: only the other user's id and name.
    private static ChatFragment openFromProfile(Host host, HomeActivity home, String userId) {
        // Only the two arguments the profile passes; no match id is given, so the chat has to find
        // the match itself.
        ChatFragment chat = new ChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("USER_ID_KEY", userId);
        arguments.putString("TARGET_USER_NAME_KEY", "Bob Smith");
        chat.setArguments(arguments);
        HomeActivity.launchFragment(home, chat);
        host.settle();
        return chat;
    }

    private static String text(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.message)).getText().toString();
    }

    private static List<DocumentSnapshot> messages(Host host, String matchId) {
        // Reads the match's messages, oldest first by date.
        return TestSupport.await(FirebaseFirestore.getInstance().collection("matches").document(matchId).collection("messages")
                .orderBy("date", com.google.firebase.firestore.Query.Direction.ASCENDING).get()).getDocuments();
    }

    private static String match(String uid, String other, boolean otherMatches) {
        Map<String, Object> recipients = new LinkedHashMap<>();
        recipients.put(uid, Map.of("match", true, "firstname", "Ana", "lastname", "Lopez"));
        recipients.put(other, Map.of("match", otherMatches, "firstname", "bob", "lastname", "smith"));
        // nanoTime makes each id unique and larger than the one before.
        String id = "m" + System.nanoTime();
        FirebaseFirestore.getInstance().collection("matches").document(id)
                .set(Map.of("recipients", recipients, "last_message", Map.of("text", "hi", "date", new Timestamp(new Date()))));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private static void message(String matchId, String id, String from, String text, Date date) {
        FirebaseFirestore.getInstance().collection("matches").document(matchId).collection("messages").document(id)
                .set(Map.of("user_id", from, "text", text, "date", new Timestamp(date), "firstname", "x", "lastname", "y"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
