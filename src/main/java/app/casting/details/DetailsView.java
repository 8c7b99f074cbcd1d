/*
 * Callbacks for updating the apply button state and showing errors.
 */
package app.casting.details;

public interface DetailsView {
    void setApplyState(ApplyState state);

    void showError(String message);
}
