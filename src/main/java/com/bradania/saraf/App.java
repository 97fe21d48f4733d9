/*
 * Sets up app-wide services each time the process starts. Every process gets night mode, a shared
 * HTTP client, Firebase Analytics and WebEngage. Only the main process, whose name equals the
 * package name, also activates AppMetrica with crash reporting and activity auto-tracking and
 * starts AdTrace. AdTrace reports attribution changes to a ReferrerTracker.
 */
package com.bradania.saraf;

import app.locator.AppLocator;

import app.ui.ReferrerTracker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageConfig;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;
import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class App extends Application {
    public AsyncHttpClient httpClient;

    @Override
    public final void onCreate() {
        super.onCreate();
        // every screen is shown in night mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        httpClient = new AsyncHttpClient();
        FirebaseAnalytics.getInstance(this);
        WebEngage.engage(
                this,
                new WebEngageConfig.Builder()
                        .setWebEngageKey("YOUR_WEBENGAGE_KEY")
                        .setDebugMode(true)
                        .build()
        );

        // The current process's name is found by matching this pid against the running process
        // list. If no entry matches, processName stays null, equals returns false and the block
        // below is skipped.
        String processPackageName = getPackageName();
        int processID = Process.myPid();

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == processID) {
                processName = processInfo.processName;
                break;
            }
        }

        // Other processes of the same app get a different name, so they skip AppMetrica and
        // AdTrace activation.
        if (processPackageName.equals(processName)) {
            AppMetricaConfig config =
                    AppMetricaConfig
                            .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                            .withCrashReporting(true)
                            .withLogs()
                            .build();

            AppMetrica.activate(this, config);
            AppMetrica.enableActivityAutoTracking(this);

            ReferrerTracker attributionListener = new ReferrerTracker(this, new AppLocator(this));

            AdTraceConfig adTraceConfig =
                    new AdTraceConfig(this, "YOUR_ADTRACE_APP_TOKEN", "production");
            // The listener is set on the config before AdTrace.onCreate receives it, so it is in
            // place when AdTrace starts.
            adTraceConfig.setOnAttributionChangedListener(attributionListener);

            AdTrace.onCreate(adTraceConfig);
        }
    }
}
