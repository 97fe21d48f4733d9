// Plain stand-in for the AppMetrica SDK (an analytics service, not rebuilt; the served one throws on the placeholder key).
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;

public class AppMetrica {
    private static AppMetricaConfig config;

    public static void activate(Context context, AppMetricaConfig appMetricaConfig) {
        config = appMetricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportReferralUrl(String url) {
    }
}
