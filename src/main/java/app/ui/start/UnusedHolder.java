package app.ui.start;

/**
 * Holds no members and is not referenced in the code shown.
 */
public final class UnusedHolder {
}
