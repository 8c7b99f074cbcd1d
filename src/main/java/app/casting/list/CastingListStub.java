package app.casting.list;

/**
 * Declares no members and adds no behavior.
 */
public final class CastingListStub {
}
