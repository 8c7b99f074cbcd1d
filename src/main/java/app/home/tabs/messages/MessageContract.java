package app.home.tabs.messages;

/**
 * Empty holder class with no members; the presenter and view contracts are separate top-level
 * interfaces in this package.
 */
public final class MessageContract {

}
