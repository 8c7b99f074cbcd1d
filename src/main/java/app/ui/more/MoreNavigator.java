/*
 * Lets the More tab presenter send the user back to the home screen.
 */
package app.ui.more;

public interface MoreNavigator {

    void navigateHome();

}
