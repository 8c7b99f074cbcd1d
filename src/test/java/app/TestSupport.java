package app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.start.Host;

import com.ellavio.elytiz.master.App;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: accounts and documents written through the Firebase API, as a backend would. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Creates an account with a password and signs it in; returns its uid. */
    public static String signUp(String email) {
        // The app's start-up profile check runs first, with nobody signed in, as on a fresh phone.
        FirebaseAuth.getInstance().signOut();
        // Runs the sign-out's listeners before the new account exists.
        shadowOf(Looper.getMainLooper()).idle();
        // A start-up check that began while an earlier test's user was still signed in has kept that
        // user: drop it, as the app's log-out does.
        App.getInstance().getUserManager().setCurrentUser(null);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "password1");
        // The account task completes on the main thread, so it has to run before the user is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null, and so an exception here, if the account could not be created.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static String newEmail() {
        // The first eight characters of a random UUID, so each test gets its own account.
        return UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** A signed-in user whose profile set-up is complete, living in Paris; returns its uid. */
    public static String signInCompleteUser(String firstName, String lastName, int accountType) {
        String email = newEmail();
        String uid = signUp(email);
        Map<String, Object> user = userData(firstName, lastName, accountType);
        user.put("email", email);
        // The stored step is the state before the next one: 8 is PORTFOLIO, so COMPLETE (9)
        // follows.
        user.put("step", 8L);
        user.put("profile_completed", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        // Lets the write complete before the app reads the profile.
        shadowOf(Looper.getMainLooper()).idle();
        return uid;
    }

    /** The fields of a user document as the set-up wizard writes them. */
    public static Map<String, Object> userData(String firstName, String lastName, int accountType) {
        Map<String, Object> address = new HashMap<>();
        address.put("city", "Paris");
        address.put("country", "France");
        address.put("latitude", 48.8566);
        address.put("longitude", 2.3522);
        Map<String, Object> user = new HashMap<>();
        user.put("firstname", firstName);
        user.put("lastname", lastName);
        // Stored as text: account type 2 is written as "2".
        user.put("type", String.valueOf(accountType));
        user.put("gender", "1");
        user.put("address", address);
        return user;
    }

    /**
     * Another user, as the backend holds it: a users/<id> document living in Paris with a picture,
     * and its folio of the given number of visible pictures (3 by 4), each with its sized versions.
     */
    public static String otherUser(String firstName, String lastName, int accountType, int pictures) {
        // A random id, so users of earlier tests never collide.
        String id = "other-" + UUID.randomUUID();
        Map<String, Object> user = userData(firstName, lastName, accountType);
        Map<String, Object> picture = new HashMap<>();
        picture.put("big", "https://example.com/" + id + "/big.jpg");
        user.put("picture", picture);
        user.put("profile_completed", true);
        FirebaseFirestore.getInstance().collection("users").document(id).set(user);
        for (int i = 0; i < pictures; i++) {
            Map<String, Object> sizes = new HashMap<>();
            for (String size : new String[] {"small", "medium", "big"}) {
                sizes.put(size, "https://example.com/" + id + "/folio" + i + "_" + size + ".jpg");
            }
            Map<String, Object> folio = new HashMap<>();
            folio.put("picture", sizes);
            folio.put("width", 300L);
            folio.put("height", 400L);
            // One second apart and increasing, so p0 is the oldest and the order by created_at is
            // known.
            folio.put("created_at", new com.google.firebase.Timestamp(new Date(1000L * (1_700_000_000L + i))));
            FirebaseFirestore.getInstance().collection("users").document(id).collection("folio").document("p" + i).set(folio);
        }
        // Lets all the writes above complete before the id is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** Selects the home tab at this position, as a tap on it does, and returns that tab's view. */
    public static android.view.View tab(Host host, int position) {
        com.google.android.material.tabs.TabLayout tabs = host.top().findViewById(com.elytiz.store.R.id.tabsView);
        tabs.getTabAt(position).select();
        // Lets the pager show the selected page before its view is read.
        host.settle();
        androidx.viewpager.widget.ViewPager pager = host.top().findViewById(com.elytiz.store.R.id.pagerHome);
        return ((app.adapters.GroupedItemList) pager.getAdapter()).getItem(position).getView();
    }

    public static Host home() {
        return new Host().launch();
    }

    /** An opened, visible casting of the given account type, created at the given second. */
    public static Map<String, Object> castingData(String name, int accountType, long createdAt) {
        Map<String, Object> casting = new HashMap<>();
        casting.put("name", name);
        casting.put("display_date", "Date of " + name);
        casting.put("display_location", "Place of " + name);
        casting.put("description", "About " + name);
        casting.put("type", String.valueOf(accountType));
        casting.put("is_visible", true);
        casting.put("is_opened", true);
        // Seconds to the milliseconds Date takes: 5 becomes 5000.
        casting.put("created_at", new Timestamp(new Date(1000L * createdAt)));
        return casting;
    }

    /** Writes a casting document as the backend does; returns its id. */
    public static String addCasting(Map<String, Object> casting) {
        String id = UUID.randomUUID().toString();
        FirebaseFirestore.getInstance().collection("castings").document(id).set(casting);
        // Lets the write complete before the id is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The result of a Firebase task, once the main thread has run its completion. */
    public static <T> T await(Task<T> task) {
        // Completions run on the main thread; getResult throws if the task has not completed or
        // has failed.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }

    /** A small PNG file in the app's cache, as a picked picture or a stored image. */
    public static Uri image(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank image of the given size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The picture Picasso shows in the view, waited for a little, as Picasso decodes on its own threads; null if none came. */
    public static Bitmap loadedBitmap(Host host, android.widget.ImageView view) {
        // At most 100 waits of 100 ms, so about 10 s, settling the host between them.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            try {
                // Real time, since Picasso's threads do not follow the paused main-thread clock.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.settle();
        }
        return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Holds Picasso's dispatcher, or lets it go, so that picture loads stay pending meanwhile, as on a slow network. */
    public static void holdPictureLoads(boolean hold) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Found by its thread name; before Picasso has started there is no such thread and
            // nothing is held.
            if (thread instanceof android.os.HandlerThread && thread.getName().equals("Picasso-Dispatcher") && thread.isAlive()) {
                org.robolectric.shadows.ShadowLooper looper = shadowOf(((android.os.HandlerThread) thread).getLooper());
                // A paused looper keeps its messages until unPause runs them.
                if (hold) looper.pause(); else looper.unPause();
            }
        }
    }
}
