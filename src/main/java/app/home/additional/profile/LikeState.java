/*
 * Like status of a viewed profile, which drives the floating button's look.
 */
package app.home.additional.profile;

public enum LikeState {
    MATCH, LIKED, NOT_LIKED
}
