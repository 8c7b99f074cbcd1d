package app.ui.more;

import app.user.UserManager;

/**
 * Module of the More tab: gives MoreTabFragment its presenter.
 */
public final class MoreTabModule {
    /**
     * A new presenter on every call, built on the given fragment.
     */
    public MorePresenter presenter(MoreTabFragment view, UserManager userManager) {
        return new MorePresenter(view, userManager);
    }
}
