package app.home.tabs.talents;

/**
 * Declares no members, and being final it cannot be subclassed.
 */
public final class TalentConstants {
}
