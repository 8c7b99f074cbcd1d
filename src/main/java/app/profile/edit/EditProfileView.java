/*
 * Actions the presenter can call on the edit-profile screen: toasts, progress with a message, and
 * going back.
 */
package app.profile.edit;

import androidx.annotation.NonNull;

public interface EditProfileView
{
    void showToast(@NonNull String message);

    void showProgress(boolean show,
                      @NonNull String message);

    void goBack();
}
