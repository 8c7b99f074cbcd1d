/*
 * Lets the list screen start loading castings and release the presenter.
 */
package app.casting.list;

public interface ListPresenter {
    void dispose();

    void loadCastings();
}
