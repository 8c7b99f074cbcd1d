/*
 * Marker type for the home screen view; it declares no methods.
 */
package app.ui.start;

public interface HomeView {
}
