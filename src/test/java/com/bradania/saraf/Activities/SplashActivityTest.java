package com.bradania.saraf.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;
import com.bradania.saraf.StandInTest;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import standin.StandInServer;

public class SplashActivityTest extends StandInTest {

    /** Starts the splash from the manifest, lets it load, and starts the screen it opens. */
    static MainActivity openMainFromSplash() {
        Robolectric.setupContentProvider(PicassoProvider.class); // a manifest provider Robolectric does not start
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /**
     * Robolectric keeps the window's visibility GONE (the animation waits to be shown: the test
     * shows it) and plays a looping animation twice only, so the clock moves once the data is in.
     */
    static Intent waitForNextActivity(SplashActivity splash) {
        waitFor(() -> splash.canOpenApp);
        splash.findViewById(R.id.splash_anim).onVisibilityAggregated(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void loadsTheRatesReportsTheStartAndOpensTheMainScreen() {
        openMainFromSplash();
        assertEquals(3, App.currencyDataSource.size());
        assertEquals(3, App.stockDataSource.size());
        assertTrue(server.events.contains("Install") && server.events.contains("AppOpen"));
    }

    @Test
    public void failureShowsRetryAndRetryLoadsOnceTheServerIsBack() throws Exception {
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.mode_problem), ((TextView) splash.findViewById(R.id.statusLogger)).getText().toString());

        server = new StandInServer().start(0);
        ENV.SERVER = server.url();
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
    }
}
