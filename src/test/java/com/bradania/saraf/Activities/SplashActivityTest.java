/*
 * Drives SplashActivity against the server that StandInTest starts: loading the rates, reporting
 * install and open events, failing and retrying, and rejecting an answer with a malformed item.
 * openMainFromSplash chains waitForNextActivity and start, so other tests can reach MainActivity
 * the way the app does. show marks the window visible, which views that wait to be shown, such as
 * the splash clock, need before they move on. Every helper advances the main looper by hand, so
 * nothing posted by the screens runs until they idle it.
 */
package com.bradania.saraf.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;
import com.bradania.saraf.StandInTest;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.StandInServer;

public class SplashActivityTest extends StandInTest {

    /** Starts the splash from the manifest, lets it load, and starts the screen it opens. */
    static MainActivity openMainFromSplash() {
        Robolectric.setupContentProvider(PicassoProvider.class); // a manifest provider Robolectric does not start
        Intent next = waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The one second of idling after start lets MainActivity's first posted work run before
        // callers inspect it.
        MainActivity main = start(MainActivity.class, next);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Starts a screen and shows its window, the host's part Robolectric leaves out on SDK 35. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return show(Robolectric.buildActivity(screen, intent).setup().get());
    }

    static <T extends Activity> T show(T activity) {
        // The decor view's parent gets dispatchAppVisibility(true) by reflection, so views
        // listening for window visibility see the screen as shown. The activity comes back
        // unchanged so calls can be chained.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return activity;
    }

    /**
     * Robolectric plays a looping animation twice only, so the splash is shown (and its clock
     * runs) once the data is in.
     */
    static Intent waitForNextActivity(SplashActivity splash) {
        // The wait ends on either canOpenApp or an intent that has already started, so a splash
        // that moves on before the flag is read still passes. show comes only afterwards, once the
        // data is in.
        waitFor(() -> splash.canOpenApp || shadowOf(splash).peekNextStartedActivity() != null);
        show(splash);
        // Two seconds of main-looper time let the splash clock run out and start the next screen.
        // getNextStartedActivity then removes and returns that intent, or null if none started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void loadsTheRatesReportsTheStartAndOpensTheMainScreen() {
        openMainFromSplash();
        // Both data sources must already be filled by the splash load when MainActivity opens.
        assertEquals(3, App.currencyDataSource.size());
        assertEquals(3, App.stockDataSource.size());
        // The server must have recorded both the install event and the app-open event.
        assertTrue(server.events.contains("Install") && server.events.contains("AppOpen"));
    }

    @Test
    public void failureShowsRetryAndRetryLoadsOnceTheServerIsBack() throws Exception {
        // With the server stopped before the splash is built, the first load fails. The test
        // expects the retry view and the mode_problem status text.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.mode_problem), ((TextView) splash.findViewById(R.id.statusLogger)).getText().toString());

        // with no network, retry shows itself again at once
        ConnectivityManager network = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline tap below.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(network).setActiveNetworkInfo(connected);

        // The new server is started the same way as in StandInTest, and ENV.SERVER must point at
        // its url before the tap, or the retry would still go to the stopped one.
        server = new StandInServer().start(0);
        ENV.SERVER = server.url();
        retry.performClick();
        // Retry hides as soon as it is tapped, before the load finishes. Opening MainActivity
        // afterwards shows the second load succeeded.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void anAnswerWithABrokenItemShowsRetryAndDoesNotOpenTheMainScreen() throws Exception {
        // Appending an item that carries only StockCode must make the whole answer fail, not just
        // skip that item: retry shows and canOpenApp stays false.
        server.data.getJSONArray("stockList").put(new JSONObject().put("StockCode", "X"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertFalse(splash.canOpenApp);
    }
}
