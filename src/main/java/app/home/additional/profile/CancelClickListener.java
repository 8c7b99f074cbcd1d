/*
 * Dialog button handler that only dismisses the dialog; one shared object is exposed as instance.
 */
package app.home.additional.profile;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
