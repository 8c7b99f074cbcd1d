package app.profile.edit;

/**
 * Empty marker type with no members, so nothing can depend on any behaviour of it.
 */
public final class ProfileEditMarker {}
