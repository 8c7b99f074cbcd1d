package app.casting.details;

import android.content.DialogInterface;

/* Listener for the cancel button of the apply dialog; does nothing */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Shared single instance, since the listener holds no state.
     */
    public static final NoOpDialogListener INSTANCE;

    static {
        INSTANCE = new NoOpDialogListener();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
