package app.discover;

/**
 * Empty holder class with no members; the presenter and view contracts are separate top-level
 * interfaces in this package.
 */
public final class DiscoverContract {

}
