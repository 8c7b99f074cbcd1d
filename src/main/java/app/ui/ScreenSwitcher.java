package app.ui;

import android.view.View;

import app.auth.emaillink.LoginFragment;
import app.extensions.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches between the screens of the login layout.
 */
public final class ScreenSwitcher {

    private ScreenSwitcher() {
    }

    /**
     * Hides the login screen with that id; name is the screen's view name, given in the error when
     * the view is missing.
     */
    public static void hideScreen(LoginFragment fragment, int id, String name) {
        View screen = fragment.findCachedView(id);
        // Fails here, with name in the message, when the view is missing or the fragment has no
        // view yet.
        Intrinsics.checkNotNullExpressionValue(screen, name);
        ViewExtensionsKt.hide(screen);
    }
}
