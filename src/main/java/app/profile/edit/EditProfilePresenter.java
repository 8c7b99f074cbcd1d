package app.profile.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellavio.elytiz.dao.Address;
import com.ellavio.elytiz.dao.InputPicture;
import com.ellavio.elytiz.dao.PictureViewModel;
import com.ellavio.elytiz.dao.User;

import java.util.List;

/**
 * Contract for the presenter of the edit profile screen.
 */
public interface EditProfilePresenter
{
    /**
     * Releases the presenter when its view is destroyed.
     */
    void detach();
    /**
     * @return the user to modify.
     */
    User getUser();
    /**
     * Saves a profile.
     *
     * @param firstName User's new first name.
     * @param lastName User's new last name.
     * @param instagramAccount User's new Instagram account.
     */
    void saveProfile(@NonNull final String firstName,
                     @NonNull final String lastName,
                     @NonNull final String instagramAccount,
                     @NonNull final String description,
                     @Nullable final Address address,
                     @NonNull final List<? extends PictureViewModel> list,
                     @Nullable final InputPicture croppedImage);
}
