/*
 * Asks for confirmation before reporting a user. On confirm it opens a share chooser for an email
 * to a fixed mailbox, with the reported user's id in the subject. Cancel closes the dialog through
 * the shared CancelClickListener.
 */
package app.home.additional.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;

public final class ReportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final String userId;

    public ReportClickListener(final ProfileFragment fragment, final String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is built on the fragment's context, so the fragment must still be attached
        // when the report icon is clicked.
        final Context context = fragment.requireContext();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("Report ?");
        alertBuilder.setPositiveButton("Report", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                FragmentActivity activity = fragment.getActivity();
                ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
                // This message type favours email apps in the chooser; the body is left empty.
                intentBuilder.setType("message/rfc822");
                intentBuilder.addEmailTo("info@company.example");
                intentBuilder.setSubject("Report user with ID : " + userId);
                intentBuilder.setText("");
                activity.startActivity(intentBuilder.createChooserIntent());
                // The dialog is dismissed after the chooser has been started.
                dialog.dismiss();
            }
        });
        CancelClickListener cancelClickListener = CancelClickListener.instance;
        alertBuilder.setNegativeButton("Cancel", cancelClickListener);
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
