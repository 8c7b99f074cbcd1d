/*
 * Builds a CastingDetailsPresenter with the details fragment as its view, plus the user and
 * casting managers.
 */
package app.casting.details;

import app.data.CastingManager;
import app.user.UserManager;

public final class CastingDetailsModule {
    public CastingDetailsPresenter presenter(CastingDetailsFragment view, UserManager userManager, CastingManager castingManager) {
        return new CastingDetailsPresenter(view, userManager, castingManager);
    }
}
