// Stand-in for Firebase's core library (com.google.firebase:firebase-common), which Maven Central
// does not serve: the settings a FirebaseApp is made with.
package com.google.firebase;

public final class FirebaseOptions {

    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;
    private final String storageBucket;

    private FirebaseOptions(Builder b) {
        apiKey = b.apiKey;
        applicationId = b.applicationId;
        databaseUrl = b.databaseUrl;
        storageBucket = b.storageBucket;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;
        private String storageBucket;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public FirebaseOptions build() {
            // Firebase also rejects an application id made only of whitespace; this check lets
            // such an id through and fails only on null or empty.
            if (applicationId == null || applicationId.isEmpty()) throw new IllegalStateException("ApplicationId must be set.");
            return new FirebaseOptions(this);
        }
    }
}
