/*
 * Close button handler for another user's profile. It forwards to the host activity's back
 * handling and does nothing once the fragment is no longer attached to an activity.
 */
package app.home.additional.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public CloseClickListener(final ProfileFragment fragment){this.fragment = fragment;}

    @Override
    public final void onClick(View view) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
