/*
 * Checks MainActivity, the web screen, from launch. Before loading the app URL it checks
 * reachability, maintenance and the app version, then fades in the web view. If maintenance is on
 * it opens MaintenanceActivity; if the app can't be reached it shows an error layout with retry;
 * if the version is old it shows an optional or forced update dialog. start, started and
 * startLoaded are shared with other test classes, which rely on start firing the page-load
 * callbacks at once.
 */
package com.bradania.saraf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.webengage.sdk.android.bridge.WebEngageMobileBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The main web screen, started as the manifest declares it, against the stand-in server. */
public class WebMainActivityTest extends StandInTest {

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric leaves the window GONE, so the splash animation never hears it is shown
        main.loadingAnimation.onVisibilityAggregated(true);
        // the page loads as soon as the app loads its URL
        shadowOf(main.webView).performSuccessfulPageLoadClientCallbacks();
        return main;
    }

    /** Waits for the screen to start the given activity (skipping other intents, such as permission requests). */
    static Intent started(Activity from, Class<?> activity) {
        // The result is kept in a one-element array because the lambda cannot assign to a local
        // variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are dropped while waiting and are not seen by later reads.
            Intent next = shadowOf(from).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped by the null check
            // before the class name is compared.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName()))
                found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    static void settle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the screen and waits until it has loaded the web app's URL. */
    static MainActivity startLoaded() {
        MainActivity main = start();
        // main.url is the address the screen decided to load. It equals the last loaded URL only
        // after the checks have passed and the load call was made.
        waitFor(() -> main.url.equals(shadowOf(main.webView).getLastLoadedUrl()));
        return main;
    }

    @Test
    public void splashChecksReachabilityAndMaintenanceThenShowsTheWebApp() {
        MainActivity main = start();
        ShadowWebView web = shadowOf(main.webView);
        // Until the checks finish, the splash and the loading status show and the web view stays
        // gone.
        assertEquals(View.VISIBLE, main.splashLayout.getVisibility());
        assertEquals(View.VISIBLE, main.statusText.getVisibility());
        assertEquals(main.getString(R.string.web_loading), main.statusText.getText().toString());
        assertEquals(View.GONE, main.webView.getVisibility());
        ShadowActivity.PermissionsRequest notifications = shadowOf(main).getLastRequestedPermission();
        // The notification permission is requested as soon as the screen starts.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, notifications.requestedPermissions[0]);
        // The page gets a bridge object under the name __SARAF_WEBENGAGE_BRIDGE__.
        assertTrue(web.getJavascriptInterface("__SARAF_WEBENGAGE_BRIDGE__") instanceof WebEngageMobileBridge);

        // The loaded address is the app URL with setToAndroid=1 added. The server must have seen
        // all three check paths before it.
        waitFor(() -> "https://trader.app.example/?setToAndroid=1".equals(web.getLastLoadedUrl()));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/")));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/maintenance")));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/v1/application/version/506")));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // after the first page load the splash animation ends its loop, then the web view fades in
        settle(3);
        assertEquals(0, main.loadingAnimation.getRepeatCount());
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        assertEquals(View.GONE, main.splashLayout.getVisibility());
        // After loading, the page is handed the device id through an updateDeviceId call.
        assertTrue(web.getLastEvaluatedJavascript().startsWith("updateDeviceId('"));
        // the SMS retriever's broadcast reaches the screen's receiver
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)).isEmpty());
    }

    @Test
    public void maintenanceOnOpensTheMaintenanceScreen() {
        // With maintenance on, the screen starts MaintenanceActivity and finishes without ever
        // loading a URL in the web view.
        server.maintenance = true;
        MainActivity main = start();
        started(main, MaintenanceActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(null, shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void failedReachabilityShowsErrorLayoutAndRetryRepeatsTheCheck() {
        // An unreachable web app shows the error layout and hides the status text, and nothing is
        // loaded.
        server.webReachable = false;
        MainActivity main = start();
        waitFor(() -> main.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.statusText.getVisibility());
        assertEquals(null, shadowOf(main.webView).getLastLoadedUrl());

        server.webReachable = true;
        // Retry shows the status again and hides the error layout at once. The repeated check then
        // loads the app URL because the server is now reachable.
        main.retryView.performClick();
        assertEquals(View.VISIBLE, main.statusText.getVisibility());
        assertEquals(View.GONE, main.errorLayout.getVisibility());
        waitFor(() -> main.url.equals(shadowOf(main.webView).getLastLoadedUrl()));
    }

    @Test
    public void versionNeedingUpdateShowsOptionalOrForcedUpdateDialog() {
        // A newer latest version with no forced floor gives a cancelable dialog with no title, and
        // its message names the new version code.
        server.latestVersionCode = 600;
        MainActivity main = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing());
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.GONE, optional.findViewById(R.id.title).getVisibility());
        assertTrue(((TextView) optional.findViewById(R.id.message)).getText().toString().contains("600"));
        optional.findViewById(R.id.goBazaarButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.bradania.saraf", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(optional.isShowing());

        // forcedBelowVersionCode makes the update mandatory, and updateSource changes which store
        // package the button targets. The forced dialog can't be cancelled and stays open after
        // the tap.
        server.forcedBelowVersionCode = 600;
        server.updateSource = "bazaar";
        MainActivity forcedMain = start();
        // getLatestDialog would still return the first dialog until the new one shows, so the wait
        // compares against it.
        waitFor(() -> ShadowDialog.getLatestDialog() != optional);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.title).getVisibility());
        assertEquals("خروج از برنامه", ((TextView) forced.findViewById(R.id.PositiveButton)).getText().toString());
        forced.findViewById(R.id.goBazaarButton).performClick();
        assertEquals("com.farsitel.bazaar", shadowOf(forcedMain).getNextStartedActivity().getPackage());
        assertTrue(forced.isShowing());
        // without that store app the user is told so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        forced.findViewById(R.id.goBazaarButton).performClick();
        assertEquals("اپلیکیشن بازار در دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());
    }
}
