/*
 * Fills an edit-profile screen from the presenter's user and lets the user change it: name,
 * location, Instagram and description fields, an avatar, and a three-column portfolio grid.
 * onViewCreated sets up the app bar's cancel and save options, the place picker and the picture
 * pickers, then binds the user's data. A place chosen in the autocomplete activity comes back
 * through onActivityResult and is stored by showAddress. Picked pictures are kept in
 * selectedPicture for the avatar and in the adapter's list for the portfolio. Views are looked up
 * through findViewCached, whose map clearViews empties after onDestroyView detaches the presenter.
 */
package app.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PictureAdapter;
import app.extensions.ViewExtensionsKt;
import app.ids.ViewIds;
import app.places.PlaceUtils;
import app.ui.base.BaseFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.elytiz.store.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Address;
import com.ellavio.elytiz.dao.Folio;
import com.ellavio.elytiz.dao.InputPicture;
import com.ellavio.elytiz.dao.Picture;
import com.ellavio.elytiz.dao.User;
import com.ellavio.elytiz.master.App;
import com.ellavio.elytiz.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * View that allows to change the user profile.
 */
public final class EditProfileFragment
        extends BaseFragment
        implements EditProfileView
{
    /**
     * Must be set before onViewCreated runs, because getUser is called there with no null check;
     * it is detached in onDestroyView.
     */
    public EditProfilePresenter presenter;
    /**
     * Must be assigned before the view is created; each code path that loads an image throws an
     * uninitialized-property error when this is still null.
     */
    public Picasso picasso;

    /**
     * Last picture picked for the avatar; it stays null until the user picks one, and each new
     * pick replaces it.
     */
    public InputPicture selectedPicture;

    /**
     * Address last shown in the location field, written only by showAddress, from either the
     * user's stored address or a place picked in autocomplete.
     */
    public com.ellavio.elytiz.dao.Address address;

    
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    /**
     * Created in onViewCreated only when the presenter has a user; getAdapter throws if it is read
     * while still null.
     */
    public PictureAdapter adapter;

    
    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The cancel and save options share one listener class, told apart by the ids 0 and 1
        // passed along with the fragment.
        AppBarView.setTitle$default((AppBarView) findViewCached(ViewIds.appBarView), getString(R.string.edit_profile), null, 2);
        ((AppBarView) findViewCached(ViewIds.appBarView)).setCancelOption(getString(R.string.cancel), new ActionClickListener(0, this));
        ((AppBarView) findViewCached(ViewIds.appBarView)).setOptionView(getString(R.string.save), new ActionClickListener(1, this));

        // The Places client is initialized each time the view is created, so it is ready before
        // the place clicker can launch the autocomplete activity that needs it.
        Places.initialize(
                App.getInstance(), "YOUR_PLACES_API_KEY", Locale.ENGLISH);

        findViewCached(ViewIds.placeClicker).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Asks the autocomplete activity to return only the place's coordinates and its
                // address components.
                List fields =
                        CollectionsKt.listOf(new Place.Field[]{Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS});
                Intent intent = (new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        fields))
                        .build(Objects.requireNonNull(getContext()));
                Intrinsics.checkExpressionValueIsNotNull(intent, "Autocomplete.IntentBuild…        .build(context!!)");
                // Request code 26 is the value onActivityResult checks to route the picked place
                // to showAddress.
                startActivityForResult(intent, 26);
            }
        });

        // When the presenter returns null, nothing else here runs: no field is filled, the avatar
        // gets no click handler and no adapter is created, so a later getAdapter call would throw.
        final User user = presenter.getUser();

        if (user != null)
        {
            final Picasso picasso = this.picasso;
            if (picasso == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("picasso");
                throw null;
            }

            // The stored avatar loads with a mid-grey placeholder and is resized and cropped to
            // fill the avatar view.
            RequestCreator request = picasso.load(user.getPicture());
            
            request.placeholder(new ColorDrawable(
                    Objects.requireNonNull(getContext()).getColor(R.color.mid_grey)));
            // fit() and centerCrop() are set on the request before it is bound to the avatar view;
            // the picked-picture request below sets them the same way.
            request.fit();
            request.centerCrop();

            // No callback is passed, so a failed load is not reported here and the placeholder
            // stays in the view.
            request.into((AppCompatImageView) findViewCached(ViewIds.avatarImageView), null);

            ((AppCompatImageView) findViewCached(ViewIds.avatarImageView)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // Receives the picture chosen in the picker and shows it at once in the avatar
                    // view; a null picture throws before anything changes.
                    final class AvatarPictureCallback extends Lambda implements Function1
                    {
                        
                        @Override
                        public Object invoke(Object object)
                        {
                            InputPicture picture = (InputPicture) object;
                            if (picture == null)
                            {
                                Intrinsics.checkNotNullParameter(picture, "picture");
                                throw null;
                            }
                            else
                            {
                                Picasso loader = EditProfileFragment.this.picasso;
                                if (loader == null)
                                {
                                    Intrinsics.throwUninitializedPropertyAccessException("picasso");
                                    throw null;
                                }

                                RequestCreator pictureRequest = loader
                                        .load(picture.getImageUri());
                                pictureRequest.fit();
                                pictureRequest.centerCrop();

                                pictureRequest.placeholder(new ColorDrawable(
                                        Objects.requireNonNull(getContext())
                                                .getColor(R.color.mid_grey)));
                                pictureRequest
                                        .into((AppCompatImageView) findViewCached(ViewIds.avatarImageView), null);

                                // Kept for saving only after the preview request has been started,
                                // so a pick that throws earlier leaves the previous selection in
                                // place.
                                selectedPicture = picture;
                                return Unit.INSTANCE;
                            }
                        }

                        AvatarPictureCallback()
                        {
                            super(1);
                        }
                    }

                    // The picker's flag is left at its default; one picked image replaces the avatar.
                    EditProfileFragment.this.pickPicture(new AvatarPictureCallback());
                }
            });

            // Each text field is filled only when its layout holds an EditText; a layout without
            // one is skipped without error.
            EditText firstNameText = ((TextInputLayout) findViewCached(ViewIds.firstNameView)).getEditText();
            if (firstNameText != null)
            {
                firstNameText.setText(user.getFirstName());
            }
            EditText lastNameText = ((TextInputLayout) findViewCached(ViewIds.lastNameView)).getEditText();
            if (lastNameText != null)
            {
                lastNameText.setText(user.getLastName());
            }
            // At first the location shows the city alone; when the user has an address,
            // showAddress below overwrites it with city and country.
            EditText locationText = ((TextInputLayout) findViewCached(ViewIds.locationView)).getEditText();
            if (locationText != null)
            {
                Address userAddress = user.getAddress();
                locationText.setText(userAddress != null ? userAddress.getCity() : null);
            }
            EditText instagramText = ((TextInputLayout) findViewCached(ViewIds.instagramAccountView)).getEditText();
            if (instagramText != null)
            {
                instagramText.setText(user.getInstagram());
            }
            EditText descriptionText = ((TextInputLayout) findViewCached(ViewIds.descriptionView)).getEditText();
            if (descriptionText != null)
            {
                descriptionText.setText(user.getDescription());
            }
            // showAddress also stores the user's address in the address field, so an unchanged
            // location still carries the stored address.
            Address addressObj = user.getAddress();
            if (addressObj != null)
            {
                showAddress(addressObj);
            }

            // A fragment with no context throws here, before the picture grid is built.
            Context context = getContext();
            if (context == null)
            {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");

            Picasso pictureLoader = this.picasso;
            if (pictureLoader == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("picasso");
                throw null;
            }

            // Handed to the adapter as its add action; each call opens the picture picker and
            // appends the picked picture to the portfolio list.
            final class PickPictureAction extends Lambda implements Function0
            {
                
                @Override
                public Object invoke()
                {
                    final class AddPictureAction extends Lambda implements Function1
                    {
                        private final PickPictureAction pickAction;
                        @Override
                        public Object invoke(Object object)
                        {
                            InputPicture picture = (InputPicture) object;
                            if (picture == null)
                            {
                                Intrinsics.checkNotNullParameter(picture, "picture");
                                throw null;
                            }

                            // The picture is appended to the adapter's working list, and
                            // notifyDataSetChanged then redraws every cell, not only the new one.
                            EditProfileFragment.getAdapter(EditProfileFragment.this).pictures.add(picture);
                            EditProfileFragment.getAdapter(EditProfileFragment.this).notifyDataSetChanged();

                            return Unit.INSTANCE;
                        }
                        AddPictureAction(PickPictureAction action)
                        {
                            super(1);
                            this.pickAction = action;
                        }
                    }

                    EditProfileFragment.this.pickPicture(new AddPictureAction(this));
                    return Unit.INSTANCE;
                }
                PickPictureAction()
                {
                    super(0);
                }
            }

            PictureAdapter adapter = new PictureAdapter(context, pictureLoader, 
                    new PickPictureAction());
            this.adapter = adapter;
            List folioList;
            ArrayList picturesArrayList;
            // A missing folio, or one with a null list, leaves the grid with a new empty list that
            // picks can still grow.
            Folio folio = user.getFolio();
            if (folio != null && (folioList = folio.getList()) != null)
            {
                // The list is copied, so pictures added on this screen don't change the user's
                // folio.
                picturesArrayList = new ArrayList(folioList);
                // Each stored picture is copied too, so marks for removal stay on this screen and a
                // cancelled edit leaves the user's pictures unmarked.
                for (int i = 0; i < picturesArrayList.size(); i++) {
                    Picture stored = (Picture) picturesArrayList.get(i);
                    picturesArrayList.set(i, stored.copy(stored.getId(), stored.getSmall(), stored.getMedium(), stored.getBig(), stored.getWidth(), stored.getHeight()));
                }
            }
            else
            {
                picturesArrayList = new ArrayList();
            }
            adapter.pictures = picturesArrayList;

            RecyclerView portfolioRecyclerView = (RecyclerView) this.findViewCached(ViewIds.portfolioRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(portfolioRecyclerView, "portfolioRecyclerView");
            // Three cells per row; the view is fetched again through the cache below before the
            // adapter is attached.
            portfolioRecyclerView.setLayoutManager(new GridLayoutManager(Objects.requireNonNull(this.getContext()), 3));
            portfolioRecyclerView = (RecyclerView) this.findViewCached(ViewIds.portfolioRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(portfolioRecyclerView, "portfolioRecyclerView");
            adapter = this.adapter;
            if (adapter != null)
            {
                portfolioRecyclerView.setAdapter(adapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Static accessor used by the picker lambdas; it throws the same uninitialized-property error
     * as the field checks when onViewCreated never created the adapter.
     */
    public static final PictureAdapter getAdapter(EditProfileFragment fragment) {
        PictureAdapter fragmentAdapter = fragment.adapter;
        if (fragmentAdapter != null) {
            return fragmentAdapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }}
    
    @Override
    public void showToast(@NonNull String message)
    {
        // A null message throws before any toast is built.
        if (message == null)
        {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        }

        Context context = this.getContext();
        if (context == null)
        {
            Intrinsics.throwNpe();
            throw null;
        }

        // 0 is the short toast duration; a missing context throws above before this point.
        Toast.makeText(context, message, 0).show();
    }

    @Override
    public void showProgress(boolean show, @NonNull String message)
    {
        if (message == null)
        {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        }

        // An empty message hides the text row, while the spinner still follows show on its own;
        // for example, showProgress(true, "") shows the spinner with no text.
        boolean isEmpty = message.length() == 0;
        if (isEmpty)
        {
            AppCompatTextView messageView0 = (AppCompatTextView) findViewCached(ViewIds.messageView);
            Intrinsics.checkExpressionValueIsNotNull(messageView0, "messageView");
            ViewExtensionsKt.hide(messageView0);
        }
        else
        {
            AppCompatTextView messageView0 = (AppCompatTextView) findViewCached(ViewIds.messageView);
            Intrinsics.checkExpressionValueIsNotNull(messageView0, "messageView");
            messageView0.setText(message);

            AppCompatTextView messageView = (AppCompatTextView) findViewCached(ViewIds.messageView);
            Intrinsics.checkExpressionValueIsNotNull(messageView, "messageView");
            ViewExtensionsKt.show(messageView);
        }

        // The spinner's visibility depends only on show, whatever the message was.
        ConstraintLayout progressView;
        if (show)
        {
            progressView = (ConstraintLayout) findViewCached(ViewIds.progress);
            Intrinsics.checkExpressionValueIsNotNull(progressView, "progress");
            ViewExtensionsKt.show(progressView);
        }
        else
        {
            progressView = (ConstraintLayout) findViewCached(ViewIds.progress);
            Intrinsics.checkExpressionValueIsNotNull(progressView, "progress");
            ViewExtensionsKt.hide(progressView);
        }
    }

    @Override
    public void bindViews()
    {
    }

    public HashMap viewCache;

    /**
     * Looks each id up once and reuses the view afterwards; when the fragment has no root view it
     * returns null and caches nothing. A lookup that finds no view stores null, so the next call
     * for that id searches again.
     */
    public View findViewCached(int viewId)
    {
        if (this.viewCache == null)
        {
            // Created lazily on the first lookup, and again after any point where it is still
            // null.
            this.viewCache = new HashMap();
        }

        HashMap map = this.viewCache;

        View view = (View) map.get(viewId);
        if (view == null)
        {
            View rootView = this.getView();
            if (rootView == null)
            {
                return null;
            } else {
                view = rootView.findViewById(viewId);
                map.put(viewId, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * The address must be non-null, since its city and country are read; for example city Paris
     * and country France show as "Paris, France".
     */
    public final void showAddress(Address address)
    {
        this.address = address;
        EditText editText = ((TextInputLayout) this.findViewCached(ViewIds.locationView)).getEditText();
        if (editText != null)
        {
            editText.setText(address.getCity() + ", " + address.getCountry());
        }
    }

    @Override
    public void goBack()
    {
        FragmentActivity activity = getActivity();
        // When the host is not HomeActivity, nothing happens and the screen stays open.
        HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
        if (homeActivity != null)
        {
            homeActivity.onBackPressed();
        }
    }

    @Override
    public boolean isBottomNavVisible()
    {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the place picker's request is handled; other request codes fall through untouched.
        if (requestCode == 26)
        {
            // -1 is Activity.RESULT_OK; on any other result the stored address is kept, and only
            // the keyboard and focus are reset below.
            if (resultCode == -1)
            {
                // A null address from the result shows a retry toast and leaves the previous
                // location and address unchanged.
                final Address address = PlaceUtils.addressFromIntent(data);
                if (null != address)
                {
                    showAddress(address);
                }
                else
                {
                    Toast.makeText(getContext(), "Can't retrieve location, please retry", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every result for this request, so the location field loses focus and the
            // keyboard closes even when the picker was cancelled.
            TextInputLayout textInputLayout = ((TextInputLayout) findViewCached(ViewIds.locationView));

            EditText editText = Objects.requireNonNull(textInputLayout.getEditText());
            ViewExtensionsKt.hideKeyboard(editText);
            editText.clearFocus();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The presenter is detached before the view is torn down and before the cached views are
        // dropped.
        presenter.detach();
        super.onDestroyView();
        // Cached views are dropped so the next created view is searched again rather than served
        // views from the destroyed layout.
        clearViews();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        View view = this.getView();
        if (view != null)
        {
            // Closes the keyboard whenever the screen pauses while it still has a view.
            ViewExtensionsKt.hideKeyboard(view);
        }
    }

    
    @Override
    public void clearViews()
    {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }
    }
}
