package app.home.tabs.talents;

import app.user.UserManager;

/**
 * Module of the Talents tab: gives TalentFragment its presenter.
 */
public final class TalentsModule {
    /**
     * Each call builds a new presenter for the given fragment.
     */
    public TalentsTabPresenter providePresenter(TalentFragment view, UserManager userManager) {
        return new TalentsTabPresenter(view, userManager);
    }
}
