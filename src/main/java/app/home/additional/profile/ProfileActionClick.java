package app.home.additional.profile;

import androidx.fragment.app.FragmentActivity;

import app.profile.edit.EditProfileFragment;

import com.ellavio.elytiz.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * App-bar actions of the own profile, chosen by action: 0 opens the edit screen, 1 closes the
 * profile.
 */
public final class ProfileActionClick implements Function0<Unit> {
    public final int action;
    public final ProfileFragment fragment;

    public ProfileActionClick(int action, ProfileFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Null once the fragment is detached.
        final FragmentActivity activity = fragment.getActivity();
        // Any action other than 0 closes the profile.
        if (action == 0) {
            // The edit screen opens only inside HomeActivity; any other host ignores the tap.
            if (activity instanceof HomeActivity) {
                HomeActivity.launchFragment((HomeActivity) activity, new EditProfileFragment());
            }
        } else if (activity != null) {
            // Clicks after the fragment is detached do nothing.
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
