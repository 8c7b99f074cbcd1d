package app.ui.more;

/**
 * Holds no members.
 */
public final class ConstantsHolder {
}
