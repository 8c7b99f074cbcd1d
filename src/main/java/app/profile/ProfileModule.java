package app.profile;

/**
 * Module of the welcome activity; holds no state, ProfileModule_ChannelPresenterFactory builds
 * the shared presenter.
 */
public final class ProfileModule {
}
