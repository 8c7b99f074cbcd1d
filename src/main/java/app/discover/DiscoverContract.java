package app.discover;

import app.user.UserManager;

/**
 * Module of the Discover tab: gives DiscoverFragment its presenter; the presenter and view
 * contracts are separate top-level interfaces in this package.
 */
public final class DiscoverContract {

    public DiscoverTabPresenter providePresenter(DiscoverFragment view, UserManager userManager) {
        return new DiscoverTabPresenter(view, userManager);
    }
}
