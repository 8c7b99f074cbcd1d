/*
 * Actions the details screen asks of its presenter, keyed by casting id.
 */
package app.casting.details;

public interface DetailsPresenter {
    void dispose();

    void loadApplyState(String castingId);

    void applyToCasting(String castingId);
}
