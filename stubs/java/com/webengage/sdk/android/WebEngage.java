// Plain stand-in for the WebEngage SDK (an analytics service, not rebuilt): keeps its config and does nothing else.
package com.webengage.sdk.android;

import android.app.Application;

public class WebEngage {
    private static final WebEngage instance = new WebEngage();
    private final Analytics analytics = new Analytics();
    private WebEngageConfig config;

    public static void engage(Application application, WebEngageConfig config) {
        instance.config = config;
    }

    public static WebEngage get() {
        return instance;
    }

    public Analytics analytics() {
        return analytics;
    }
}
