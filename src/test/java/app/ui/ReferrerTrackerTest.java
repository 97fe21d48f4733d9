/*
 * Feeds ReferrerTracker attribution objects and raw referrer strings, and checks which of them
 * lead to an install report to the test server and how the UTM fields are read. The first test
 * sends three unusable attributions and checks that the isAttributed preference stays false. It
 * then sends a usable one and expects exactly one /install request and the flag set. The second
 * test parses a referrer whose campaign holds a bare percent sign.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import app.analytics.UtmParams;
import app.locator.AppLocator;
import app.prefs.PrefsHelper;

import com.bradania.saraf.StandInTest;

import io.adtrace.sdk.AdTraceAttribution;

import org.junit.Test;

import standin.StandInServer;

public class ReferrerTrackerTest extends StandInTest {

    /**
     * Builds an attribution whose campaign is always spring, so only network and adgroup change
     * between cases; the report check later expects spring as utmCampaign.
     */
    private static AdTraceAttribution attribution(String network, String adgroup) {
        AdTraceAttribution attribution = new AdTraceAttribution();
        attribution.network = network;
        attribution.adgroup = adgroup;
        attribution.campaign = "spring";
        return attribution;
    }

    @Test
    public void usableAttributionIsReportedOnceAndOthersAreSkipped() {
        Application app = RuntimeEnvironment.getApplication();
        // Asserts that night mode is already MODE_NIGHT_YES before the tracker exists, so the test
        // fails if that default is not in place.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ReferrerTracker tracker = new ReferrerTracker(app, new AppLocator(app));

        // Each of these three must be skipped: an organic adgroup, a network of (not set), and a
        // null network; none of them may set isAttributed.
        tracker.onAttributionChanged(attribution("google", "organic"));
        tracker.onAttributionChanged(attribution("(not set)", "cpc"));
        tracker.onAttributionChanged(attribution(null, "cpc"));
        assertFalse(new PrefsHelper(app, 1).preferences.getBoolean("isAttributed", false));

        tracker.onAttributionChanged(attribution("google", "cpc"));
        // The report arrives asynchronously, so the test polls until the server holds a request
        // before reading it.
        waitFor(() -> !server.requests.isEmpty());
        StandInServer.Request report = server.requests.get(0);
        assertEquals("/install", report.path);
        assertEquals("adTrace", report.param("attribution"));
        assertEquals("google", report.param("utmSource"));
        assertEquals("cpc", report.param("utmMedium"));
        assertEquals("spring", report.param("utmCampaign"));
        // Exactly one request confirms that the three skipped attributions sent nothing.
        assertEquals(1, server.requests.size());
        assertTrue(new PrefsHelper(app, 1).preferences.getBoolean("isAttributed", false));
    }

    @Test
    public void aReferrerThatIsNotWellEncodedIsReadAsItIs() {
        Application app = RuntimeEnvironment.getApplication();
        ReferrerTracker tracker = new ReferrerTracker(app, new AppLocator(app));
        // 50%off is not valid percent-encoding because %of is no hex pair, so the parser has to
        // keep the campaign text unchanged instead of failing.
        UtmParams utm = ReferrerTracker.parseReferrer(tracker, "utm_source=google&utm_medium=cpc&utm_campaign=50%off");
        assertEquals("google", utm.source);
        assertEquals("50%off", utm.campaign);
    }
}
