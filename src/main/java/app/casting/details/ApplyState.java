/*
 * Lists the four states the casting apply button can show.
 */
package app.casting.details;

public enum ApplyState {
    LOADING, DISABLED, APPLY, APPLIED
}
