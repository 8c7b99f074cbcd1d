// Stand-in for Firebase Authentication's ActionCodeSettings: only the url is used, as the base of
// the email sign-in link; the other settings are accepted and not used.
package com.google.firebase.auth;

public class ActionCodeSettings {
    private final String url;

    private ActionCodeSettings(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            return this;
        }

        public Builder setIOSBundleId(String iOSBundleId) {
            return this;
        }

        public Builder setAndroidPackageName(String androidPackageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(url);
        }
    }
}
