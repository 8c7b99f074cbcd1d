// Stand-in for Firebase Storage's StorageMetadata: the content type and custom metadata given with an
// upload are accepted and not kept, as the stand-in stores only the file.
package com.google.firebase.storage;

public class StorageMetadata {
    private StorageMetadata() {
    }

    public static class Builder {
        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setCustomMetadata(String key, String value) {
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
