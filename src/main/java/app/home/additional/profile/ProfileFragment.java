/*
 * Shows a profile screen in one of two modes, chosen by whether a user id argument is present.
 * With no id it shows the app bar with edit and close options plus the Instagram and description
 * lines. With an id it hides those and shows close, report and like controls. onViewCreated sets
 * up the mode and asks the presenter to load the user, and the presenter answers through showUser,
 * showMessage and setLikeState. Views are fetched through findViewCached, whose map is emptied
 * when the view is destroyed. Portfolio pictures open in a full-screen overlay that the close
 * button or isBottomNavVisible hides.
 */
package app.home.additional.profile;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PictureListAdapter;
import app.extensions.ViewExtensionsKt;
import app.home.tabs.messages.conversation.ChatFragment;
import app.ids.ViewIds;
import app.ui.base.BaseFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Folio;
import com.ellavio.elytiz.dao.InputPicture;
import com.ellavio.elytiz.dao.Picture;
import com.ellavio.elytiz.dao.User;
import com.ellavio.elytiz.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ProfileFragment extends BaseFragment implements ProfileView {

    /**
     * Never assigned in this class, so it must be set from outside before the first load can
     * happen; refreshProfile skips loading while it is null.
     */
    public ProfilePresenter presenter;
    /**
     * Profile id read from the arguments in onViewCreated; null selects the app-bar mode and is
     * passed as is to loadUser.
     */
    public String userId;
    public Picasso picasso;
    /**
     * Lazily created map from view id to the looked-up View, filled by findViewCached and emptied
     * by clearViews.
     */
    public HashMap viewCache;
    /**
     * Set in onPause and consumed in onResume, so the profile reloads only when returning from a
     * pause and not on the first resume after onViewCreated has already loaded it.
     */
    public boolean paused;

    public static final class Factory {
        Factory(){}

        /**
         * Stores the id under the same USER_ID_KEY that onViewCreated reads; passing null gives
         * the app-bar mode.
         */
        public final ProfileFragment newInstance(String userId) {
            final ProfileFragment tabProfileFragment = new ProfileFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("USER_ID_KEY", userId);
            tabProfileFragment.setArguments(arguments);
            return tabProfileFragment;
        }
    }

    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_tab_profile, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        final RecyclerView portfolioRecyclerView = (RecyclerView) findViewCached(ViewIds.portfolioRecyclerView);
        // The grid has no adapter until showUser installs a new one once the user has loaded.
        portfolioRecyclerView.setAdapter(null);
        // Reset here because onViewCreated loads the profile itself, so the next onResume must not
        // load it again.
        paused = false;
        final Bundle args = getArguments();
        final String id = args != null ? args.getString("USER_ID_KEY") : null;
        userId = id;
        // No id: show Instagram, description and the app bar with its title, edit and close
        // options, and hide the other-user controls group.
        if (id == null) {
            final AppCompatTextView instagramView = (AppCompatTextView) findViewCached(ViewIds.instagramView);
            ViewExtensionsKt.show(instagramView);
            final AppCompatTextView descriptionView = (AppCompatTextView) findViewCached(ViewIds.descriptionView);
            ViewExtensionsKt.show(descriptionView);
            final AppBarView appBarView = (AppBarView) findViewCached(ViewIds.appBarView);
            ViewExtensionsKt.show(appBarView);
            // The title is the profile string upper-cased.
            AppBarView.setTitle$default((AppBarView) findViewCached(ViewIds.appBarView), getString(R.string.profile).toUpperCase(), null, 2);
            ((AppBarView) findViewCached(ViewIds.appBarView)).setOptionView(getString(R.string.edit_minus), new ProfileActionClick(0, this));
            ((AppBarView) findViewCached(ViewIds.appBarView)).setCancelOption(getString(R.string.close), new ProfileActionClick(1, this));
            final Group otherUsersReferencedIds = (Group) findViewCached(ViewIds.otherUsersReferencedIds);
            ViewExtensionsKt.hide(otherUsersReferencedIds);
        } else {
            final AppCompatTextView instagramView = (AppCompatTextView) findViewCached(ViewIds.instagramView);
            ViewExtensionsKt.hide(instagramView);
            final AppCompatTextView descriptionView = (AppCompatTextView) findViewCached(ViewIds.descriptionView);
            ViewExtensionsKt.hide(descriptionView);
            final AppBarView appBarView = (AppBarView) findViewCached(ViewIds.appBarView);
            ViewExtensionsKt.hide(appBarView);
            final Group otherUsersReferencedIds = (Group) findViewCached(ViewIds.otherUsersReferencedIds);
            ViewExtensionsKt.show(otherUsersReferencedIds);
            ((AppCompatImageView) findViewCached(ViewIds.closeView)).setOnClickListener(new CloseClickListener(this));
            ((AppCompatImageView) findViewCached(ViewIds.reportView)).setOnClickListener(new ReportClickListener(this, id));
            // Stays disabled until setLikeState reports NOT_LIKED or MATCH, so no like can be sent
            // before the state is known.
            final FloatingActionButton fabActionButton = (FloatingActionButton) findViewCached(ViewIds.fabActionButton);
            fabActionButton.setEnabled(false);
        }
        ((AppCompatImageView) findViewCached(ViewIds.closeFullScreen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final ConstraintLayout fullScreenLayout = (ConstraintLayout) findViewCached(ViewIds.fullScreenLayout);
                fullScreenLayout.setVisibility(View.GONE);
            }
        });
        // First load; with a null presenter this does nothing.
        refreshProfile();
    }

    @Override
    public void bindViews() {
        // Each bindViews call reloads the profile through the presenter.
        refreshProfile();
    }

    @Override
    public void showUser(final User user) {
        // The avatar loads with a black placeholder, scaled to fill the image view and cropped to
        // its centre.
        final RequestCreator avatarRequest = picasso.load(user.getPicture());
        avatarRequest.placeholder(new ColorDrawable(requireContext().getColor(R.color.black)));
        // fit() and centerCrop() are set before into(...) starts the load, so they must stay ahead
        // of it.
        avatarRequest.fit();
        avatarRequest.centerCrop();
        avatarRequest.into((AppCompatImageView) findViewCached(ViewIds.avatarImageView), null);
        final AppCompatTextView nameView = (AppCompatTextView) findViewCached(ViewIds.nameView);
        // Full display name in the app-bar mode (no id), short display name when viewing another
        // user.
        nameView.setText(userId == null ? user.getDisplayName() : user.getShortDisplayName());
        final AppCompatTextView locationView = (AppCompatTextView) findViewCached(ViewIds.locationView);
        final String format = getString(R.string.location_account_placeholder);
        final Object[] args = new Object[2];
        // No address gives an empty city. Account type 0 reads Model and any other value
        // Photographer, so type 1 with city Lyon fills the placeholder with Lyon and Photographer.
        args[0] = user.getAddress() != null ? user.getAddress().getCity() : "";
        args[1] = user.getAccountType() == 0 ? "Model" : "Photographer";
        final String formatted = String.format(format, Arrays.copyOf(args, 2));
        locationView.setText(formatted);
        final AppCompatTextView instagramView = (AppCompatTextView) findViewCached(ViewIds.instagramView);
        final String placeholder = getString(R.string.instagram_placeholder);
        final String instagramURL;
        // A null or blank handle leaves the link text empty; otherwise the handle is appended to
        // the Instagram profile base address.
        if (user.getInstagram() == null || StringsKt.isBlank(user.getInstagram())) {
            instagramURL = "";
        } else {
            instagramURL = new StringBuilder("https://www.instagram.com/").append(user.getInstagram()).toString();
        }
        final String instagramText = String.format(placeholder, instagramURL);
        instagramView.setText(instagramText);
        final AppCompatTextView descriptionView = (AppCompatTextView) findViewCached(ViewIds.descriptionView);
        final String descPlaceholder = getString(R.string.description_placeholder);
        final String descText = String.format(descPlaceholder, user.getDescription());
        descriptionView.setText(descText);
        // Each folio picture's medium-size URL becomes an InputPicture tagged jpg; a missing folio
        // or list gives an empty grid.
        final Folio folio = user.getFolio();
        Iterable<Picture> folioPictures;
        final List<InputPicture> pictures;
        if (folio != null && (folioPictures = folio.getList()) != null) {
            // The capacity is the list size when the iterable is a collection, otherwise 10.
            final ArrayList<InputPicture> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(folioPictures, 10));
            for (Picture picture : folioPictures) {
                final Uri uri = Uri.parse(picture.getMedium());
                converted.add(new InputPicture(0, 0, uri, "jpg"));
            }
            pictures = new ArrayList<>(converted);
        } else {
            pictures = new ArrayList<>();
        }
        final PictureListAdapter adapter = new PictureListAdapter(
                requireContext(), picasso, null, new PictureClick(pictures),
                null, false, 20
        );
        // The same list backs both the grid and PictureClick, so a clicked position indexes the
        // picture the grid showed.
        adapter.pictures = pictures;
        final RecyclerView portfolioRecyclerView = (RecyclerView) findViewCached(ViewIds.portfolioRecyclerView);
        // Three-column grid.
        portfolioRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        portfolioRecyclerView.setAdapter(adapter);
        final FloatingActionButton fabActionButton = (FloatingActionButton) findViewCached(ViewIds.fabActionButton);
        // Replaced on every showUser call and captures this user, so a chat always targets the
        // last user shown.
        fabActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Activated only after setLikeState(MATCH): then the button opens a chat;
                // otherwise it sends a like to the presenter.
                if (view.isActivated()) {
                    final FragmentActivity activity = getActivity();
                    final HomeActivity homeActivity = activity instanceof HomeActivity
                                                      ? (HomeActivity) activity
                                                      : null;
                    // Nothing happens when the host is not a HomeActivity.
                    if (homeActivity == null) return;
                    final String idUser = user.getUid();
                    final String targetUserName = user.getDisplayName();
                    final ChatFragment fragment = new ChatFragment();
                    final Bundle arguments = new Bundle();
                    // The chat gets the user id under the same USER_ID_KEY name, plus the full
                    // display name.
                    arguments.putString("USER_ID_KEY", idUser);
                    arguments.putString("TARGET_USER_NAME_KEY", targetUserName);
                    fragment.setArguments(arguments);
                    HomeActivity.launchFragment(homeActivity, fragment);
                } else {
                    presenter.onLikeClicked();
                }
            }
        });
    }

    /**
     * Returns the cached view for this id, or else looks it up in the root view and caches it. It
     * returns null without caching while the fragment has no view. A null lookup result is stored
     * but still misses on the next call, so it is looked up again. Callers cast the result, so
     * each id must belong to the view type they expect.
     */
    public View findViewCached(final int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Asks the presenter to load the user for userId. It does nothing while presenter is null, and
     * a null userId is passed through.
     */
    public final void refreshProfile() {
        if (presenter == null) return;
        presenter.loadUser(userId);
    }

    @Override
    public void showMessage(final String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view goes away, and the cache is cleared afterwards
        // so no destroyed views are kept.
        presenter.detach();
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a pause: created, then resumed (no reload), paused, then resumed
        // again (reload).
        if (paused) {
            paused = false;
            refreshProfile();
        }
    }

    @Override
    public void setLikeState(LikeState state) {
        // MATCH marks the button activated and enables it, leaving selected unchanged. LIKED marks
        // it selected and not activated and keeps it disabled. NOT_LIKED clears both flags and
        // enables it.
        switch (state) {
            case MATCH:
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setActivated(true);
                break;
            case LIKED:
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setSelected(true);
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setActivated(false);
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setEnabled(false);
                // Returning here skips the enable at the end of the method.
                return;
            case NOT_LIKED:
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setSelected(false);
                ((FloatingActionButton)findViewCached
                        (ViewIds.fabActionButton)).setActivated(false);
                break;
        }
        ((FloatingActionButton)findViewCached
                (ViewIds.fabActionButton)).setEnabled(true);
    }

    // Closes the full-screen picture if it is shown and reports whether it was.
    @Override
    public boolean isBottomNavVisible() {
        final ConstraintLayout fullScreenLayout =
                (ConstraintLayout)findViewCached(ViewIds.fullScreenLayout);
        final boolean result;
        // The visibility check is saved in result before the overlay is hidden, so the return
        // value reflects the state on entry.
        if (result = fullScreenLayout.getVisibility() == View.VISIBLE) {
            ((ConstraintLayout)findViewCached(ViewIds.fullScreenLayout)).setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Click handler the picture adapter calls with a position. It shows the full-screen overlay
     * and loads that picture into it, so the position must be a valid index into pictures.
     */
    private final class PictureClick extends Lambda implements Function1 {

        private final List<InputPicture> pictures;

        PictureClick(final List<InputPicture> pictures){super(1); this.pictures = pictures;}

        @Override
        public final Object invoke(Object v) {
            int i;
            i  = ((Number) v).intValue();
            final InputPicture picture = (InputPicture) pictures.get(i);
            final boolean value = true;
            final ConstraintLayout fullScreenLayout =
                    (ConstraintLayout)findViewCached(ViewIds.fullScreenLayout);
            fullScreenLayout.setVisibility(value ? View.VISIBLE : View.GONE);
            // Black placeholder while loading; unlike the avatar, no fit or crop is applied.
            final RequestCreator requestCreator = picasso.load(picture.getImageUri());
            requestCreator.placeholder(new ColorDrawable(requireContext().getColor(R.color.black)));
            requestCreator.into((AppCompatImageView)findViewCached
                    (ViewIds.fullScreenImageView), null);
            // Unit is the empty result that Function1 requires.
            return Unit.INSTANCE;
        }
    }
}
