/*
 * Works out where an install came from and reports it until one report is accepted. The
 * constructor checks the isAttributed preference. If it is unset, the constructor connects an
 * InstallReferrerClient, starts a ReferrerRunnable thread, and reports a direct install with empty
 * UTM fields. reportInstall ignores results without a usable source and medium. Otherwise it marks
 * the install as attributed, stores the details, and sends them to WebEngage, to AppMetrica on the
 * bazaar path, and to the install endpoint. The AdTrace attribution callback feeds into the same
 * reportInstall.
 */
package app.ui;

import app.analytics.UtmParams;

import app.callback.ResultCallback;

import app.http.ResponseCallbackHandler;

import app.locator.AppLocator;

import app.prefs.PrefsHelper;

import app.referrer.ReferrerClientListener;

import app.tasks.ReferrerRunnable;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.loopj.android.http.RequestParams;
import com.bradania.saraf.App;
import com.bradania.saraf.Manager.ENV;
import com.webengage.sdk.android.WebEngage;

import io.adtrace.sdk.AdTraceAttribution;
import io.adtrace.sdk.OnAttributionChangedListener;
import io.appmetrica.analytics.AppMetrica;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ReferrerTracker implements OnAttributionChangedListener {
    public final Application application;
    public final AppLocator appLocator;
    public final PrefsHelper preferences;

    public ReferrerTracker(Application application, AppLocator appLocator) {
        this.application = application;
        this.appLocator = appLocator;
        PrefsHelper preferenceStore = new PrefsHelper(application.getApplicationContext(), 1);
        this.preferences = preferenceStore;
        // Once a report has passed the filter in reportInstall, isAttributed is true, and later
        // launches skip all referrer work.
        boolean attributed = preferenceStore.preferences.getBoolean("isAttributed", false);
        if (!attributed) {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(application.getApplicationContext()).build();
            client.startConnection(new ReferrerClientListener(this, client, 7, false));
            new Thread(new ReferrerRunnable(6, this)).start();
            // This report has null source and medium, so reportInstall only logs it and returns at
            // its filter.
            reportInstall("direct", new UtmParams(null, null, null, null));
        }
    }

    // Extracts the UTM fields from a URL-encoded install referrer string.
    public static UtmParams parseReferrer(ReferrerTracker tracker, String referrer) {
        UtmParams utmParams = new UtmParams(4);
        utmParams.referrer = null;
        utmParams.source = null;
        utmParams.medium = null;
        utmParams.campaign = null;
        utmParams.content = null;
        // An empty string is not decoded. A malformed escape throws IllegalArgumentException,
        // which is swallowed, and the raw string is parsed as it is.
        if (referrer.length() > 0) {
            try {
                referrer = URLDecoder.decode(referrer, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        // For example, utm_source=web&utm_medium=cpc gives source web and medium cpc. Keys that
        // are absent leave their fields null.
        String source = extractParam(referrer, "utm_source=");
        if (source != null) {
            utmParams.source = source;
        }
        String medium = extractParam(referrer, "utm_medium=");
        if (medium != null) {
            utmParams.medium = medium;
        }
        String campaign = extractParam(referrer, "utm_campaign=");
        if (campaign != null) {
            utmParams.campaign = campaign;
        }
        String content = extractParam(referrer, "utm_content=");
        if (content != null) {
            utmParams.content = content;
        }
        return utmParams;
    }

    /**
     * Returns the text after the first key, up to the next '&', or null when the key is absent or
     * its value is empty. For example, a=1&utm_source=web&b=2 gives web. split treats the key as a
     * regex, and these keys contain only letters, '_' and '='.
     */
    private static String extractParam(String referrer, String key) {
        if (!referrer.contains(key)) {
            return null;
        }
        String[] parts = referrer.split(key);
        if (parts.length > 1) {
            String value = parts[1].split("&")[0];
            if (!value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    public final void reportInstall(String attribution, UtmParams utmParams) {
        Log.i("ReferrerHelper", "UTM Appliance: " + attribution + " > " + utmParams.serialize());
        String source = utmParams.source;
        String medium = utmParams.medium;
        // A missing source or medium, a source of (not set), or medium organic is treated as
        // unattributed. In that case nothing is stored or sent, and isAttributed stays false, so
        // the next launch tries again.
        if (source == null || medium == null || source.equals("(not set)") || medium.equals("organic")) {
            return;
        }
        PrefsHelper preferenceStore = this.preferences;
        // Each flag is written with its own asynchronous apply.
        preferenceStore.preferences.edit().putBoolean("isAttributed", true).apply();
        preferenceStore.preferences.edit().putString("attributionDetails", utmParams.serialize()).apply();
        App app = (App) appLocator.app;
        Intent intent = new Intent();
        intent.putExtra("referrer", utmParams.serialize());
        WebEngage.get().analytics().installed(intent);
        try {
            // Only the bazaar path forwards the referrer URL. Any exception here is swallowed, so
            // the tracking post below still runs.
            if (attribution.equals("bazaar")) {
                String referrerUrl = utmParams.referrer;
                if (referrerUrl != null) {
                    AppMetrica.reportReferralUrl(referrerUrl);
                }
            }
        } catch (Exception ignored) {
        }
        RequestParams params = new RequestParams();
        Context applicationContext = app.getApplicationContext();
        // ANDROID_ID is read from secure settings to identify the device in the post.
        params.put("machineId", Settings.Secure.getString(applicationContext.getContentResolver(), "android_id"));
        params.put("source", "android");
        params.put("attribution", attribution);
        params.put("utmSource", utmParams.source);
        params.put("utmMedium", utmParams.medium);
        params.put("utmCampaign", utmParams.campaign);
        params.put("utmContent", utmParams.content);
        app.httpClient.post(ENV.route("https://tracker.example/install"), params, new ResponseCallbackHandler(new ResultCallback(0)));
    }

    @Override // io.adtrace.sdk.OnAttributionChangedListener
    public final void onAttributionChanged(AdTraceAttribution adTraceAttribution) {
        // The four AdTrace fields go to the UtmParams constructor, and the result passes through
        // the same filter as the other sources.
        reportInstall("adTrace", new UtmParams(adTraceAttribution.network, adTraceAttribution.adgroup, adTraceAttribution.campaign, adTraceAttribution.creative));
    }
}
