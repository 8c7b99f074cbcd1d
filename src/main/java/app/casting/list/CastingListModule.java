package app.casting.list;

import app.data.CastingManager;
import app.user.UserManager;

/**
 * Module of the castings tab: gives CastingListFragment its presenter.
 */
public final class CastingListModule {
    /**
     * Each call builds a new presenter bound to the given fragment and managers.
     */
    public CastingTabPresenter provideHomePresenter(CastingListFragment view, CastingManager castingManager, UserManager userManager) {
        return new CastingTabPresenter(view, castingManager, userManager);
    }
}
