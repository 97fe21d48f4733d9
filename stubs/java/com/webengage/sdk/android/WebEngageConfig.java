// Plain stand-in for WebEngage's config builder (an analytics service, not rebuilt).
package com.webengage.sdk.android;

public class WebEngageConfig {
    public final String key;
    public final boolean debugMode;

    private WebEngageConfig(Builder builder) {
        key = builder.key;
        debugMode = builder.debugMode;
    }

    public static class Builder {
        private String key;
        private boolean debugMode;

        public Builder setWebEngageKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
