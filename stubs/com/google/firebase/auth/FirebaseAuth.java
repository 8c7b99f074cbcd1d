// Stand-in for Firebase Authentication: accounts by email kept in memory for the process, sign-in
// with a password or with a one-time email link. The "sent" link is written to the log
// (android.util.Log, tag FirebaseAuth) as the mail would carry it. Tasks complete on the main thread.
package com.google.firebase.auth;

import static com.google.firebase.MainThreadTasks.complete;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Boolean> linkUsers = new HashMap<>();
    // Unused sign-in links and the email each was sent to.
    private final Map<String, String> links = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        final List<String> methods = new ArrayList<>();
        if (passwords.containsKey(key(email))) {
            methods.add("password");
        }
        if (linkUsers.containsKey(key(email))) {
            methods.add("emailLink");
        }
        return complete(() -> methods, null);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A taken email fails with a plain Exception here, where Firebase uses
        // FirebaseAuthUserCollisionException, and no password-strength check is made, though
        // Firebase rejects passwords under six characters.
        if (users.containsKey(key(email))) {
            return complete(null, new Exception("The email address is already in use by another account."));
        }
        passwords.put(key(email), password);
        return signIn(email);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = passwords.get(key(email));
        if (stored == null || !stored.equals(password)) {
            return complete(null, new Exception("The password is invalid or the user does not have a password."));
        }
        return signIn(email);
    }

    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        String url = settings.getUrl();
        String link = url + (url.contains("?") ? "&" : "?") + "mode=signIn&oobCode=" + UUID.randomUUID();
        links.put(link, key(email));
        Log.i("FirebaseAuth", "Sign-in link for " + email + ": " + link);
        return complete(null, null);
    }

    /**
     * Only links this stub issued and not yet used pass, whereas Firebase's check looks only at
     * the link's form, so there a used link would still count.
     */
    public synchronized boolean isSignInWithEmailLink(String link) {
        return links.containsKey(link);
    }

    public synchronized Task<AuthResult> signInWithEmailLink(String email, String emailLink) {
        if (!key(email).equals(links.get(emailLink))) {
            return complete(null, new Exception("The action code is invalid. It may be malformed, expired, or already used."));
        }
        links.remove(emailLink);
        linkUsers.put(key(email), true);
        return signIn(email);
    }

    // Signs the account of this email in, creating it when needed.
    private Task<AuthResult> signIn(String email) {
        FirebaseUser user = users.get(key(email));
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
            users.put(key(email), user);
        }
        currentUser = user;
        return complete(new AuthResult() {
        }, null);
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

}
