/*
 * Walks the sign-in and profile set-up flow of WelcomeActivity: sign-in by email link, the
 * password fallback, each set-up step in turn, and back navigation between steps. Each step is the
 * fragment in R.id.container, and after each one the test reads the user's Firestore document to
 * check the saved field and the "step" counter, which goes from 1 to 8 for a photographer. The
 * helpers click through the Host and settle after every action, answer the picture and place
 * pickers through Robolectric's result shadows, and read stored data back with TestSupport.await.
 * A model's flow skips the ID card step in both directions, and back on the first step leaves the
 * activity in place.
 */
package com.ellavio.elytiz.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.TestSupport;
import app.profile.fields.AccountTypeFragment;
import app.profile.fields.GenderFragment;
import app.profile.fields.IdCardFragment;
import app.profile.fields.PlaceFragment;
import app.profile.fields.ProfileInstagramFragment;
import app.profile.fields.ProfileNameFragment;
import app.start.Host;
import app.ui.start.WelcomeFragment;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.User;
import com.ellavio.elytiz.master.App;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void emailLinkSignsInAndLeadsToGender() {
        FirebaseAuth.getInstance().signOut();
        Host host = TestSupport.home();
        WelcomeActivity welcome = (WelcomeActivity) host.top();
        String email = TestSupport.newEmail();
        // The continue button is enabled only while the field holds a valid email address.
        click(host, welcome, R.id.connexionButton);
        View send = welcome.findViewById(R.id.continueButton);
        type(welcome, R.id.emailEditText, "not-an-email");
        assertFalse(send.isEnabled());
        type(welcome, R.id.emailEditText, email);
        assertTrue(send.isEnabled());
        click(host, welcome, R.id.continueButton);
        // After sending, the screen shows the confirmation message followed by the address, joined
        // by one space.
        assertTrue(host.texts().contains(welcome.getString(R.string.to_confirm_your_email_address) + " " + email));
        click(host, welcome, R.id.resendButton);
        List<ShadowLog.LogItem> links = ShadowLog.getLogsForTag("FirebaseAuth");
        // The sign-in link is read from the "FirebaseAuth" log tag; both the first send and the
        // resend must log it, so two entries contain the address.
        assertEquals(2, links.stream().filter(item -> item.msg.contains(email)).count());

        // The link is the part of the last log entry after ": ", so this depends on the log
        // message having exactly that form.
        String link = links.get(links.size() - 1).msg.split(": ")[1];
        // Opened as the mail app opens it: the link alone, which the manifest sends to the open screen.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        WelcomeActivity opened = (WelcomeActivity) host.top();
        // The link has to reach the WelcomeActivity that is already running, not create a new one;
        // a second instance would fail assertSame.
        assertSame(welcome, opened);
        assertEquals(email, doc(host, FirebaseAuth.getInstance().getCurrentUser().getUid()).get("email"));
        assertTrue(host.texts().contains(opened.getString(R.string.email_validated)));
        click(host, opened, R.id.continueValidatedButton);
        // After the email is confirmed, the first set-up step is the gender choice.
        assertTrue(step(opened) instanceof GenderFragment);
    }

    @Test
    public void passwordRejectsWrongOneAndCreatesNewAccount() {
        String existing = TestSupport.newEmail();
        // Creating the account and then signing out leaves an existing account that the password
        // screen has to sign in to.
        TestSupport.signUp(existing);
        FirebaseAuth.getInstance().signOut();
        Host host = TestSupport.home();
        WelcomeActivity welcome = (WelcomeActivity) host.top();
        toPasswordScreen(host, welcome, existing);
        type(welcome, R.id.passFallbackEditText, "wrong-password");
        click(host, welcome, R.id.connextionFallBackButton);
        // A wrong password shows a toast, leaves the email and password screen open and signs no
        // one in.
        assertEquals("Can't sign in user. Try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.findViewById(R.id.screenEnterEmailPass).isShown());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        String fresh = TestSupport.newEmail();
        // Only the email changes and the wrong password stays in its field; an address without an
        // account then leads to a new account with its own user document and the validated screen.
        type(welcome, R.id.emailFallbackEditText, fresh);
        click(host, welcome, R.id.connextionFallBackButton);
        assertEquals(fresh, doc(host, FirebaseAuth.getInstance().getCurrentUser().getUid()).get("email"));
        assertTrue(host.texts().contains(welcome.getString(R.string.email_validated)));
    }

    /** A photographer (type 1) signs in with a password and fills every step; back shows the step before. */
    @Test
    public void setUpSavesEveryStepAndEndsOnHome() throws Exception {
        String email = TestSupport.newEmail();
        String uid = TestSupport.signUp(email);
        FirebaseAuth.getInstance().signOut();
        Host host = TestSupport.home();
        WelcomeActivity welcome = (WelcomeActivity) host.top();
        toPasswordScreen(host, welcome, email);
        type(welcome, R.id.passFallbackEditText, "password1");
        click(host, welcome, R.id.connextionFallBackButton);
        click(host, welcome, R.id.continueValidatedButton);

        // item2 is stored as "1" for both gender and account type, so this user is a photographer,
        // the type that gets the ID card step.
        click(host, welcome, R.id.item2);
        click(host, welcome, R.id.nextButton);
        assertEquals("1", doc(host, uid).get("gender"));
        assertEquals(1, step(host, uid));
        click(host, welcome, R.id.item2);
        click(host, welcome, R.id.nextAccountButton);
        assertEquals("1", doc(host, uid).get("type"));
        assertEquals(2, step(host, uid));

        View continueName = welcome.findViewById(R.id.continueNameButton);
        // The name button stays disabled while only the first name is filled in.
        type(welcome, R.id.firstNameEditText, "Mia");
        assertFalse(continueName.isEnabled());
        type(welcome, R.id.lastNameEditText, " Rossi ");
        click(host, welcome, R.id.continueNameButton);
        // The last name is stored without the spaces typed around it.
        assertEquals("Rossi", doc(host, uid).get("lastname"));
        assertEquals(3, step(host, uid));
        // Back twice to the account type and save it again: the stored step stays where it was.
        assertTrue(back(host, welcome) instanceof ProfileNameFragment);
        // Saving a step again does not move "step" back: it stays at 3 even though the account
        // type step is 2.
        assertTrue(back(host, welcome) instanceof AccountTypeFragment);
        click(host, welcome, R.id.nextAccountButton);
        assertEquals(3, step(host, uid));
        click(host, welcome, R.id.continueNameButton);

        assertTrue(step(welcome) instanceof PlaceFragment);
        // The place button stays disabled until a place comes back from autocomplete.
        assertFalse(welcome.findViewById(R.id.nextPlaceButton).isEnabled());
        click(host, welcome, R.id.placeClicker);
        Intent autocomplete = shadowOf(welcome).getNextStartedActivityForResult().intent;
        Place place = Place.builder().setLatLng(new LatLng(45.46, 9.19)).setAddressComponents(AddressComponents.newInstance(Arrays.asList(
                AddressComponent.builder("Milan", Arrays.asList("locality", "political")).build(),
                AddressComponent.builder("Italy", Arrays.asList("country", "political")).build()))).build();
        // The place goes back under the "places/selected_place" extra with a LatLng and a
        // locality, so Milan becomes the stored city.
        shadowOf(welcome).receiveResult(autocomplete, Activity.RESULT_OK, new Intent().putExtra("places/selected_place", place));
        host.settle();
        click(host, welcome, R.id.nextPlaceButton);
        assertEquals("Milan", ((Map<?, ?>) doc(host, uid).get("address")).get("city"));
        assertEquals(4, step(host, uid));

        Uri image = writeImage();
        assertFalse(welcome.findViewById(R.id.nextIdCardButton).isEnabled());
        // The ID card button is disabled until an image is picked, and after the step the document
        // holds an "idcard_picture" field.
        pick(host, welcome, R.id.idCardImageView, image);
        click(host, welcome, R.id.nextIdCardButton);
        assertTrue(doc(host, uid).containsKey("idcard_picture"));
        assertEquals(5, step(host, uid));
        // Back from the Instagram step returns to the ID card step, which has to be answered again
        // before moving on.
        assertTrue(back(host, welcome) instanceof IdCardFragment);
        pick(host, welcome, R.id.idCardImageView, image);
        click(host, welcome, R.id.nextIdCardButton);

        assertTrue(step(welcome) instanceof ProfileInstagramFragment);
        assertFalse(welcome.findViewById(R.id.continueInstagramButton).isEnabled());
        // The handle typed with spaces around it is stored trimmed as "mia.photo".
        type(welcome, R.id.instagramAccountView, " mia.photo ");
        click(host, welcome, R.id.continueInstagramButton);
        assertEquals("mia.photo", doc(host, uid).get("instagram"));
        assertEquals(6, step(host, uid));

        assertFalse(welcome.findViewById(R.id.nextAvatarButton).isEnabled());
        pick(host, welcome, R.id.avatarImageView, image);
        click(host, welcome, R.id.nextAvatarButton);
        Map<?, ?> picture = (Map<?, ?>) doc(host, uid).get("picture");
        // The picked image is 4 by 2, and Firestore returns its width and height as Long, hence 4L
        // and 2L.
        assertEquals(Arrays.asList(4L, 2L), Arrays.asList(picture.get("width"), picture.get("height")));
        assertEquals(7, step(host, uid));

        assertFalse(welcome.findViewById(R.id.finishProfile).isEnabled());
        // The first portfolio photo finishes set-up: "profile_completed" becomes true and "step"
        // reaches 8.
        pick(host, welcome, R.id.uploadFirstPhoto, image);
        click(host, welcome, R.id.finishProfile);
        assertEquals(true, doc(host, uid).get("profile_completed"));
        assertEquals(8, step(host, uid));

        HomeActivity home = (HomeActivity) host.top();
        // The finished flow lands on HomeActivity with WelcomeFragment among its fragments and the
        // start text and tab labels on screen.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WelcomeFragment));
        assertTrue(host.texts().containsAll(Arrays.asList(home.getString(R.string.start), "Discover", "More")));
        // The session store's saved user must match what was entered, so the local copy agrees
        // with Firestore.
        User saved = App.getInstance().userManager.getSessionStore().getSavedUser();
        assertEquals(Arrays.asList("Mia", "Rossi", "Milan", 8, true),
                Arrays.asList(saved.getFirstName(), saved.getLastName(), saved.getAddress().getCity(), saved.getStep(), saved.getProfileCompleted()));
    }

    /** A model (type 0): the place skips the ID card, back skips it too, and back on the first step stays. */
    @Test
    public void modelSkipsIdCardAndBackFromFirstStepStays() {
        String uid = TestSupport.signUp(TestSupport.newEmail());
        Map<String, Object> user = TestSupport.userData("Leo", "Marin", 0);
        // Seeding step 3 makes the activity open straight at the place step, since that is the
        // fragment found in the container.
        user.put("step", 3L);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        Host host = TestSupport.home();
        WelcomeActivity welcome = (WelcomeActivity) host.top();
        assertTrue(step(welcome) instanceof PlaceFragment);
        click(host, welcome, R.id.nextPlaceButton);
        // A model goes from the place step straight to step 5, so the ID card step is skipped.
        assertEquals(5, step(host, uid));
        click(host, welcome, R.id.skipInstagramButton);
        // Skipping the Instagram step stores an empty handle.
        assertEquals("", doc(host, uid).get("instagram"));

        // Back walks the steps in reverse and skips the ID card for a model, from Instagram
        // straight to place.
        List<Class<?>> steps = Arrays.asList(ProfileInstagramFragment.class, PlaceFragment.class, ProfileNameFragment.class,
                AccountTypeFragment.class, GenderFragment.class);
        for (Class<?> expected : steps) {
            assertEquals(expected, back(host, welcome).getClass());
        }
        // Back on the gender step keeps gender in the container and keeps this activity on top
        // instead of leaving it.
        assertEquals(GenderFragment.class, back(host, welcome).getClass());
        assertSame(welcome, host.top());
    }

    private static void toPasswordScreen(Host host, WelcomeActivity welcome, String email) {
        // Without the password link the email screen would send a sign-in link; the last click
        // opens the email and password screen.
        click(host, welcome, R.id.connexionButton);
        type(welcome, R.id.emailEditText, email);
        click(host, welcome, R.id.continueButton);
        click(host, welcome, R.id.startPasswordScreen);
    }

    private static void click(Host host, Activity activity, int id) {
        // performClick returns true only when the view has a click listener, so this fails on a
        // view that has none.
        assertTrue(activity.findViewById(id).performClick());
        host.settle();
    }

    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // Some inputs are TextInputLayouts and others plain EditTexts, so the text goes to
        // whichever EditText the id leads to.
        EditText field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        field.setText(text);
    }

    private static Fragment back(Host host, WelcomeActivity welcome) {
        // onBackPressed is called directly, and the step is read after settle so any fragment
        // transaction has run.
        welcome.onBackPressed();
        host.settle();
        return step(welcome);
    }

    private static Fragment step(WelcomeActivity welcome) {
        return welcome.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Answers the picker the step starts with the given image. */
    private static void pick(Host host, WelcomeActivity welcome, int id, Uri image) {
        // Clicking the image view starts the picker; the result is sent back as a RESULT_OK intent
        // whose data is the image URI.
        click(host, welcome, id);
        Intent picker = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(welcome).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        host.settle();
    }

    private static Uri writeImage() throws Exception {
        // Returns a 4 by 2 image, the size that the avatar check expects.
        return TestSupport.image("picked", 4, 2);
    }

    private static Map<String, Object> doc(Host host, String uid) {
        // Returns the whole user document as a map, read after waiting for the Firestore task.
        return TestSupport.await(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getData();
    }

    private static int step(Host host, String uid) {
        // "step" comes back from Firestore as a Long, so it is read through Number before it is
        // compared with an int.
        return ((Number) doc(host, uid).get("step")).intValue();
    }
}
