package app;

import android.os.Looper;

import app.start.Host;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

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
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "password1");
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static String newEmail() {
        return UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** A signed-in user whose profile set-up is complete, living in Paris; returns its uid. */
    public static String signInCompleteUser(String firstName, String lastName, int accountType) {
        String email = newEmail();
        String uid = signUp(email);
        Map<String, Object> user = userData(firstName, lastName, accountType);
        user.put("email", email);
        user.put("step", 8L);
        user.put("profile_completed", true);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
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
        user.put("type", String.valueOf(accountType));
        user.put("gender", "1");
        user.put("address", address);
        return user;
    }

    public static Host home() {
        return new Host().launch();
    }
}
