/*
 * Drives the profile edit screen, reached through the More tab, its profile view and the profile's
 * option button, and checks both what it shows and what it writes to Firestore. openEdit seeds the
 * user document and the "folio" subcollection, then walks that navigation; the helpers after it
 * read and type into fields, answer the picture and place pickers through Robolectric's result
 * shadows, and lay out the portfolio grid so its cells exist. Stored pictures are marked for
 * removal through a popup menu, new pictures are removed by a tap, and saving must delete only the
 * marked stored pictures and upload only the new ones that were kept. A test has to call openEdit
 * first, since it sets host and home, which every other helper reads.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.home.additional.profile.ProfileFragment;
import app.start.Host;

import com.ellavio.elytiz.ui.home.HomeActivity;
import com.elytiz.store.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    private Host host;
    private HomeActivity home;
    /**
     * One Firestore instance is shared by seeding, reading back and the app under test, so writes
     * made here are what the screens load.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /** Signs in a user with the given stored folio pictures and opens its edit screen from the More tab. */
    private String openEdit(Map<String, Object> changes, String... folio) throws Exception {
        // The name is stored in lower case so that later checks can tell a typed or capitalised
        // name apart from the stored one; type 0 is shown as "Model" on the profile.
        String uid = TestSupport.signInCompleteUser("ana", "lopez", 0);
        db.collection("users").document(uid).update(changes);
        // Every folio entry is a 4 by 3 image file, so its stored size matches the picture on
        // disk.
        for (int i = 0; i < folio.length; i++) {
            Map<String, Object> picture = new HashMap<>();
            picture.put("original", image(folio[i]).toString());
            picture.put("width", 4);
            picture.put("height", 3);
            // Timestamps run backwards: with three names the entries get 3000, 2000 and 1000 ms,
            // so the first name is the newest, and the grid assertions expect the names in the
            // order they were passed.
            picture.put("created_at", new Timestamp(new Date(1000L * (folio.length - i))));
            db.collection("users").document(uid).collection("folio").document(folio[i]).set(picture);
        }
        // Draining the main looper lets the queued writes above complete before the home screen
        // starts loading the user.
        shadowOf(Looper.getMainLooper()).idle();
        host = TestSupport.home();
        home = (HomeActivity) host.top();
        ((TabLayout) home.findViewById(R.id.tabsView)).getTabAt(4).select();
        host.settle();
        // Each click is followed by settle so the fragment transaction it starts has run before
        // the next view lookup; the last click opens EditProfileFragment from ProfileFragment.
        home.findViewById(R.id.profilMoreView).performClick();
        host.settle();
        fragmentView(ProfileFragment.class, R.id.optionView).performClick();
        host.settle();
        return uid;
    }

    /**
     * Fragments are found by the tag built from their class name, and the lookup throws if that
     * fragment is gone or has no view.
     */
    private View fragmentView(Class<?> type, int id) {
        return home.getSupportFragmentManager().findFragmentByTag(type.getName()).getView().findViewById(id);
    }

    private View view(int id) {
        return fragmentView(EditProfileFragment.class, id);
    }

    /**
     * Name, place, Instagram and description fields are TextInputLayouts, so the text is read
     * from, and typed into, their inner EditText.
     */
    private String field(int id) {
        return ((TextInputLayout) view(id)).getEditText().getText().toString();
    }

    private void type(int id, String text) {
        ((TextInputLayout) view(id)).getEditText().setText(text);
    }

    private static Uri image(String name) throws Exception {
        // Returns a 4 by 3 image from TestSupport; the avatar size check and the byte comparison
        // in the first test both depend on it.
        return TestSupport.image(name, 4, 3);
    }

    /** Answers the picture picker the last click started with a new image file. */
    private void pick(String name) throws Exception {
        // Takes the last activity started for a result, checks that it is a content picker and
        // answers it with RESULT_OK and the image URI as data, as a file picker would.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image(name)));
        host.settle();
    }

    private static AddressComponent component(String name, String... types) {
        return AddressComponent.builder(name, Arrays.asList(types)).build();
    }

    /** Taps the place field and answers the Places autocomplete screen with a place. */
    private void pickPlace(LatLng latLng, AddressComponent... components) {
        // The Places autocomplete screen is matched by its intent action, and the chosen place is
        // sent back under the "places/selected_place" extra.
        view(R.id.placeClicker).performClick();
        ShadowActivity.IntentForResult places = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.android.libraries.places.widget.AUTOCOMPLETE", places.intent.getAction());
        // A place is built only from a LatLng and address components, so each test controls which
        // of the two parts is missing.
        Place place = Place.builder().setLatLng(latLng).setAddressComponents(AddressComponents.newInstance(Arrays.asList(components))).build();
        shadowOf(home).receiveResult(places.intent, Activity.RESULT_OK, new Intent().putExtra("places/selected_place", place));
        host.settle();
    }

    private RecyclerView grid() {
        RecyclerView grid = (RecyclerView) view(R.id.portfolioRecyclerView);
        // The grid is measured at exactly 900 px wide and at most 3000 px high, then laid out, so
        // that RecyclerView binds view holders; findViewHolderForAdapterPosition returns nothing
        // for positions that were never laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        return grid;
    }

    private View cell(int position) {
        // Throws when the position has no bound cell, for example one past the add-picture cell.
        return grid().findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> gridPictures() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid();
        // The adapter holds one item more than there are pictures: the last cell is the
        // add-picture cell (cell 3 with three stored pictures), so the loop stops before it.
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            // Names come from the fragment's adapter list, and the removal mark from the cell that
            // is laid out at the same position, so a cell showing the wrong state for its picture
            // shows up here.
            String uri = ((EditProfileFragment) home.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName()))
                    .adapter.pictures.get(i).getImageUri().getLastPathSegment();
            // Each entry is the file name without ".png", with "(remove)" added while the cell's
            // removal mark is on screen, for example "dropped(remove)".
            names.add(uri.replace(".png", "") + (cell(i).findViewById(R.id.toRemoveView).isShown() ? "(remove)" : ""));
        }
        return names;
    }

    /** Picks an item of the popup menu shown last (the stored picture's Delete/Cancel menu). */
    private void popupItem(String title) throws Exception {
        // The popup menu lives in a separate window that the activity's view tree does not
        // contain, so the test reads the root views of all windows from WindowManagerGlobal's
        // private "mViews" list.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        // The most recently added root view is taken to be the popup that the long click just
        // opened.
        ListView list = findList((View) roots.get(roots.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their toString, which for menu items is the title, and clicked
            // through the ListView as a tap on that row would be.
            if (list.getAdapter().getItem(i).toString().equals(title)) list.performItemClick(null, i, 0);
        }
        host.settle();
    }

    /**
     * Depth-first search that returns the first ListView found under the given view, or null when
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private DocumentSnapshot read(com.google.firebase.firestore.DocumentReference doc) {
        // Blocks until the read completes, so the assertions see what the server stored.
        return TestSupport.await(doc.get());
    }

    @Test
    public void editShowsTheFieldsAndSavesNewTextPlaceAndAvatar() throws Exception {
        // The seeded Instagram handle and description must appear in their fields, and the handle
        // has to survive the save even though it is never edited.
        Map<String, Object> changes = new HashMap<>();
        changes.put("instagram", "ana.shoots");
        changes.put("description", "Street portraits");
        String uid = openEdit(changes);
        assertEquals(Arrays.asList("ana", "lopez", "Paris, France", "ana.shoots", "Street portraits"), Arrays.asList(field(R.id.firstNameView),
                field(R.id.lastNameView), field(R.id.locationView), field(R.id.instagramAccountView), field(R.id.descriptionView)));

        // Picking Lyon replaces the seeded "Paris, France"; the location text joins the locality
        // and the country.
        pickPlace(new LatLng(45.76, 4.83), component("Lyon", "locality", "political"), component("France", "country", "political"));
        assertEquals("Lyon, France", field(R.id.locationView));

        view(R.id.avatarImageView).performClick();
        pick("avatar");
        // The trailing space in "Anna " is dropped before saving, because the stored first name is
        // checked to be "Anna".
        type(R.id.firstNameView, "Anna ");
        type(R.id.descriptionView, "Studio work");
        view(R.id.optionView).performClick();
        // Running a single main-looper task lets the save begin without finishing, so the progress
        // view and its message can be seen before settle completes the upload.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(view(R.id.progress).isShown());
        assertEquals("Updating profile...", ((android.widget.TextView) view(R.id.messageView)).getText().toString());
        host.settle();

        // A successful save closes the edit screen, and the profile underneath then shows the new
        // name, city, type and description.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName()));
        assertTrue(host.texts().containsAll(Arrays.asList("Anna Lopez", "Lyon · Model", "About: Studio work")));
        DocumentSnapshot user = read(db.collection("users").document(uid));
        assertEquals("Anna", user.get("firstname"));
        assertEquals("ana.shoots", user.get("instagram"));
        assertEquals("Lyon", ((Map<?, ?>) user.get("address")).get("city"));
        Map<?, ?> avatar = (Map<?, ?>) user.get("picture");
        // Firestore returns whole numbers as Long, so width and height are turned into long values
        // before they are compared with the 4 by 3 source image.
        assertEquals(Arrays.asList(4L, 3L), Arrays.asList(((Number) avatar.get("width")).longValue(), ((Number) avatar.get("height")).longValue()));
        // The stored avatar's "original" URI points to a local file whose bytes must equal the
        // picked image.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(image("avatar").getPath()).toPath()),
                java.nio.file.Files.readAllBytes(new File(Uri.parse((String) avatar.get("original")).getPath()).toPath()));
    }

    @Test
    public void placeWithoutTownTakesItsRegionAndAnIncompletePlaceIsRefused() throws Exception {
        openEdit(new HashMap<>());
        // This place has no locality, so the location shows its administrative_area_level_2
        // together with the country.
        pickPlace(new LatLng(48.7, 2.5), component("Essonne", "administrative_area_level_2", "political"),
                component("France", "country", "political"));
        assertEquals("Essonne, France", field(R.id.locationView));
        // A place without a LatLng is refused with a toast, and one without a country is refused
        // too, so the field keeps "Essonne, France" from the accepted pick.
        pickPlace(null, component("Lyon", "locality", "political"), component("France", "country", "political"));
        assertEquals("Can't retrieve location, please retry", ShadowToast.getTextOfLatestToast());
        pickPlace(new LatLng(45.76, 4.83), component("Lyon", "locality", "political"));
        assertEquals("Essonne, France", field(R.id.locationView));
    }

    @Test
    public void saveRefusesMissingNamesOrPlaceAndCancelSavesNothing() throws Exception {
        Map<String, Object> changes = new HashMap<>();
        // A null address leaves the location field empty, which makes the third validation check
        // fail.
        changes.put("address", null);
        String uid = openEdit(changes, "kept");
        assertEquals("", field(R.id.locationView));
        // A long click on a stored picture opens a popup, and its Delete item only marks the
        // picture; nothing is removed until the profile is saved.
        cell(0).performLongClick();
        popupItem("Delete");
        assertEquals(Arrays.asList("kept(remove)"), gridPictures());

        // A first name made only of a space counts as empty, and the checks run in order, first
        // name, then last name, then location, each one stopping the save with its own toast.
        type(R.id.firstNameView, " ");
        view(R.id.optionView).performClick();
        host.settle();
        assertEquals("First name can't be empty.", ShadowToast.getTextOfLatestToast());
        type(R.id.firstNameView, "Anna");
        type(R.id.lastNameView, "");
        view(R.id.optionView).performClick();
        host.settle();
        assertEquals("Last name can't be empty.", ShadowToast.getTextOfLatestToast());
        type(R.id.lastNameView, "Lopez");
        view(R.id.optionView).performClick();
        host.settle();
        assertEquals("Location not set up.", ShadowToast.getTextOfLatestToast());

        // Cancel closes the screen without writing: the stored first name is still "ana", and
        // opening edit again shows "kept" without its mark, so marks live only as long as that
        // screen.
        view(R.id.cancelOption).performClick();
        host.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName()));
        assertEquals("ana", read(db.collection("users").document(uid)).get("firstname"));
        fragmentView(ProfileFragment.class, R.id.optionView).performClick();
        host.settle();
        assertEquals(Arrays.asList("kept"), gridPictures());
    }

    @Test
    public void saveRemovesOnlyMarkedStoredPicturesAndUploadsOnlyNewOnes() throws Exception {
        String uid = openEdit(new HashMap<>(), "kept", "dropped", "unmarked");
        assertEquals(Arrays.asList("kept", "dropped", "unmarked"), gridPictures());

        // Each new picture is added through the add cell, which moves one place to the right after
        // every pick: cell 3 first, then cell 4.
        cell(3).findViewById(R.id.addPictureImageView).performClick();
        pick("added");
        cell(4).findViewById(R.id.addPictureImageView).performClick();
        pick("discarded");
        assertEquals(Arrays.asList("kept", "dropped", "unmarked", "added", "discarded"), gridPictures());
        // Tapping a new picture removes it from the grid at once, so "discarded" disappears and is
        // never uploaded.
        cell(4).performClick();
        cell(1).performLongClick();
        popupItem("Delete");
        cell(2).performLongClick();
        popupItem("Delete");
        assertEquals(Arrays.asList("kept", "dropped(remove)", "unmarked(remove)", "added"), gridPictures());
        // Tapping a marked stored picture clears its mark, so "unmarked" stays after the save.
        cell(2).performClick();
        assertEquals(Arrays.asList("kept", "dropped(remove)", "unmarked", "added"), gridPictures());

        view(R.id.optionView).performClick();
        host.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName()));
        QuerySnapshot folio = TestSupport.await(db.collection("users").document(uid).collection("folio").get());
        List<String> stored = new ArrayList<>();
        for (DocumentSnapshot picture : folio.getDocuments()) {
            // Documents whose id is not one of the seeded names are reported as "new", because the
            // id of an uploaded picture is not known to the test.
            String id = Arrays.asList("kept", "dropped", "unmarked").contains(picture.getId()) ? picture.getId() : "new";
            Object original = picture.get("original");
            // A document without "original" counts as deleted, one whose file exists keeps its id,
            // and one whose file is missing is reported as "lost".
            stored.add(original == null ? "deleted " + id : new File(Uri.parse((String) original).getPath()).exists() ? id : "lost " + id);
        }
        // Sorting makes the comparison independent of the order the query returns documents in.
        java.util.Collections.sort(stored);
        assertEquals(Arrays.asList("deleted dropped", "kept", "new", "unmarked"), stored);
        // After the save the profile's portfolio holds three pictures: kept, unmarked and the one
        // that was added.
        assertEquals(3, ((RecyclerView) fragmentView(ProfileFragment.class, R.id.portfolioRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRecycledCellTakesOnlyTheActionOfItsOwnPicture() throws Exception {
        // Four stored and two new pictures fill cells 0 to 5, and the add cell sits at 6.
        openEdit(new HashMap<>(), "k0", "k1", "k2", "k3");
        cell(4).findViewById(R.id.addPictureImageView).performClick();
        pick("a4");
        cell(5).findViewById(R.id.addPictureImageView).performClick();
        pick("a5");
        // Removing a new picture rebinds the grid; the grid keeps five picture cells for reuse, so
        // each cell moves up one place and the cell of "a4" now shows the stored "k3".
        cell(5).performClick();
        // Position 3 now holds the stored "k3", which is unmarked; tapping it must neither mark
        // "k3" nor remove "a4", and either would change the expected list.
        cell(3).performClick();
        assertEquals(Arrays.asList("k0", "k1", "k2", "k3", "a4"), gridPictures());
    }
}
