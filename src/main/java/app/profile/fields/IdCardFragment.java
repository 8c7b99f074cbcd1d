/*
 * Collects one ID card photo. Tapping the preview calls the inherited pickPicture with a
 * PictureSelectedCallback, which stores the picture, enables the next button and shows the image;
 * the next button then sends the stored picture to the profile presenter's saveIdCard. The next
 * button starts disabled. Views come from a per-view cache that is emptied in onDestroyView, and
 * isNavigationEnabled always returns false.
 */
package app.profile.fields;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.ids.ViewIds;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.InputPicture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdCardFragment extends ProfileFragment {
    /**
     * Null until the first picture is picked; each later pick replaces it.
     */
    public InputPicture selectedPicture;

    /**
     * Used by the callback without a check, so it must be set before a picture can arrive.
     */
    public Picasso picasso;

    public HashMap viewCache;


    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_id_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatButton) findCachedView(ViewIds.nextIdCardButton)).setEnabled(false);

        ((AppCompatImageView) findCachedView(ViewIds.idCardImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A new callback object is made for each tap, and it receives the chosen picture
                // as its single argument.
                pickPicture(false, new PictureSelectedCallback());
            }
        });
        ((AppCompatButton) findCachedView(ViewIds.nextIdCardButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Saves nothing while no picture has been picked.
                if (selectedPicture != null) {
                    getPresenter().saveIdCard(selectedPicture);
                }
            }
        });
    }

    // Stores the chosen picture and shows it in the id card preview
    private final class PictureSelectedCallback extends Lambda implements Function1 {
        PictureSelectedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The single argument is cast to InputPicture; any other type throws a
            // ClassCastException.
            InputPicture inputPicture = (InputPicture) o;
            selectedPicture = inputPicture;

            ((AppCompatButton) findCachedView(ViewIds.nextIdCardButton)).setEnabled(true);
            // fit scales the image to the view's measured size, and centerCrop fills the view
            // while keeping the aspect ratio and cutting off the overflow; into loads it with no
            // completion callback.
            RequestCreator request = picasso.load(inputPicture.getImageUri());
            request.fit();
            request.centerCrop();
            request.into((AppCompatImageView) findCachedView(ViewIds.idCardImageView), null);

            ImageView imageView = (AppCompatImageView) findCachedView(ViewIds.idCardImageView);
            imageView.setBackgroundColor(ContextCompat.getColor(((AppCompatImageView) findCachedView(ViewIds.idCardImageView)).getContext(), R.color.mid_grey));
            return Unit.INSTANCE;
        }
    }

    // Looks up views by id and caches them until the view is destroyed
    public View findCachedView(int id) {
        // A missing root view returns null without caching, so the lookup is retried once the view
        // exists.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops the destroyed views so the next hierarchy is looked up fresh;
        // selectedPicture is left as it is.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
