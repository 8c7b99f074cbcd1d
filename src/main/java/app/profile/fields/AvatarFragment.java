package app.profile.fields;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.ids.ViewIds;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.InputPicture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lets the user pick a profile picture. Next is enabled once a picture is shown and hands the
 * picked one to the presenter.
 */
public final class AvatarFragment extends ProfileFragment {
    /**
     * Stays null until PictureSelectedCallback runs. Each new pick replaces it.
     */
    public InputPicture selectedPicture;

    /**
     * Must be set before the view is created; it is used without a null check.
     */
    public Picasso picasso;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatButton) findCachedView(ViewIds.nextAvatarButton)).setEnabled(false);

        ((AppCompatImageView) findCachedView(ViewIds.avatarImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each tap stores a new callback in ImagePicker, replacing the previous one.
                pickPicture(new PictureSelectedCallback());
            }
        });
        ((AppCompatButton) findCachedView(ViewIds.nextAvatarButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Null when the stored picture is kept.
                getPresenter().setAvatar(selectedPicture);
            }
        });

        // The stored picture, if any, is shown and can be kept.
        String avatarUrl = getPresenter().getAvatarUrl();
        if (avatarUrl != null) {
            // Enables Next while selectedPicture stays null, which the presenter takes as keeping
            // the stored avatar.
            showPicture(picasso.load(avatarUrl));
        }
    }

    // Shows the picture in the avatar preview and enables Next
    public final void showPicture(RequestCreator request) {
        ((AppCompatButton) findCachedView(ViewIds.nextAvatarButton)).setEnabled(true);
        // fit() waits for the view's size before loading.
        request.fit();
        request.centerCrop();
        // No callback is passed, so Next stays enabled even when the load fails.
        request.into((AppCompatImageView) findCachedView(ViewIds.avatarImageView), null);
    }

    // Stores the chosen picture and shows it in the avatar preview
    private final class PictureSelectedCallback extends Lambda implements Function1 {
        PictureSelectedCallback() {
            // Arity 1: the lambda takes the one InputPicture.
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            InputPicture inputPicture = (InputPicture) o;
            // Set before showing, so Next always hands over the picture on screen.
            selectedPicture = inputPicture;
            showPicture(picasso.load(inputPicture.getImageUri()));
            return Unit.INSTANCE;
        }
    }
}
