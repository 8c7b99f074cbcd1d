package com.ellavio.elytiz.user

/**
 * The steps of the profile set-up, in the order they are shown. A user's stored step is the
 * position of the state before the one to show next (User.getProfileState reads step + 1).
 */
enum class ProfileState {
    LOGIN,
    GENDER,
    ACCOUNT_TYPE,
    NAME,
    LOCALISATION,
    IDENTITY_CARD,
    INSTAGRAM,
    AVATAR,
    PORTFOLIO,
    COMPLETE;

    /**
     * Stored steps are ordinals, so reordering or inserting states changes them: PORTFOLIO is 8,
     * COMPLETE 9.
     */
    val step: Int
        get() = ordinal
}
