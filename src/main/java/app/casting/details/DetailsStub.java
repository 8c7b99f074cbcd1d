package app.casting.details;

public final class DetailsStub {
}
