package app.home.additional.profile;

public final class ProfileStub {
}
