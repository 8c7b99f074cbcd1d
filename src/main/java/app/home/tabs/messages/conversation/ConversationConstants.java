package app.home.tabs.messages.conversation;

/**
 * Declares no members, and being final it cannot be subclassed.
 */
public final class ConversationConstants {
}
