/*
 * Feeds MainActivity's WebChromeClient and WebViewClient the calls a page would make, and checks
 * the screen's answers. It covers camera requests by origin and permission state, file choosing on
 * current and older SDK levels, back navigation, deep links, and links that leave the app. Each
 * test starts from WebMainActivityTest.startLoaded, so the clients are installed and main.url is
 * set. CameraRequest and link are request objects built by hand, whose only state records what the
 * screen answered.
 */
package com.bradania.saraf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** What the page asks of the main web screen: permissions, files, back, links. */
public class WebPageRequestsTest extends StandInTest {

    /** A page's camera request, recording the answer. */
    static class CameraRequest extends PermissionRequest {
        /**
         * granted stays null until grant is called, and denied turns true only through deny. The
         * assertions read these two fields to learn the screen's answer.
         */
        final Uri origin;
        String[] granted;
        boolean denied;

        CameraRequest(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override public Uri getOrigin() { return origin; }
        /**
         * Every request asks for video capture only, so tests compare granted against
         * getResources.
         */
        @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    /**
     * Builds a main-frame GET request with a user gesture and no headers, the shape of a tap on a
     * link.
     */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cameraRequestFromTheAppsOriginIsGrantedAskedForOrPrompted() {
        MainActivity main = WebMainActivityTest.startLoaded();
        WebChromeClient chrome = shadowOf(main.webView).getWebChromeClient();

        // A request from another origin is denied without asking the user.
        CameraRequest foreign = new CameraRequest("https://other.example");
        chrome.onPermissionRequest(foreign);
        assertTrue(foreign.denied);

        // When the app already holds the camera permission, a request from the app's own host is
        // granted exactly the resources it asked for.
        app().grantPermissions(Manifest.permission.CAMERA);
        CameraRequest held = new CameraRequest("https://trader.app.example");
        chrome.onPermissionRequest(held);
        assertArrayEquals(held.getResources(), held.granted);

        // Without the permission, the screen asks the system and keeps the request pending, so
        // granted stays null. A result of 0 (PERMISSION_GRANTED) then grants it.
        app().denyPermissions(Manifest.permission.CAMERA);
        CameraRequest asked = new CameraRequest("https://trader.app.example");
        chrome.onPermissionRequest(asked);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);
        assertNull(asked.granted);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        assertArrayEquals(asked.getResources(), asked.granted);

        // denied: the custom prompt; allow re-checks, settings opens the app's settings
        CameraRequest denied = new CameraRequest("https://trader.app.example");
        chrome.onPermissionRequest(denied);
        ask = shadowOf(main).getLastRequestedPermission();
        // A result of -1 (PERMISSION_DENIED) shows the custom prompt dialog instead of answering
        // the request.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1});
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // While the permission is still missing, allow only shows a toast and leaves the request
        // pending.
        prompt.findViewById(R.id.permissionAllow).performClick();
        assertEquals("هنوز دسترسی\u200cهای مورد نیاز تایید نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(denied.granted);
        prompt.findViewById(R.id.permissionSettings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bradania.saraf", settings.getDataString());
        // Once the permission is granted, allow grants the pending request and closes the prompt.
        app().grantPermissions(Manifest.permission.CAMERA);
        prompt.findViewById(R.id.permissionAllow).performClick();
        assertArrayEquals(denied.getResources(), denied.granted);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void fileChooserHandsThePickedImageOrNoneToThePage() {
        MainActivity main = WebMainActivityTest.startLoaded();
        WebChromeClient chrome = shadowOf(main.webView).getWebChromeClient();
        // answer starts as a marker string, so a callback that delivered null can be told apart
        // from no callback at all.
        Object[] answer = {"unanswered"};
        ValueCallback<Uri[]> page = value -> answer[0] = value;
        Uri image = Uri.parse("content://media/picked/1");

        // API 30+: the photo picker
        assertTrue(chrome.onShowFileChooser(main.webView, page, null));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, (Uri[]) answer[0]);
        chrome.onShowFileChooser(main.webView, page, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);

        // older versions: the page's own chooser intent, limited to images
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        Intent chooser = chooseOnApi29(main, page, params);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, (Uri[]) answer[0]);
        shadowOf(main).receiveResult(chooseOnApi29(main, page, params), Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
        // a chooser that answers OK with no file still answers the page
        answer[0] = "unanswered";
        shadowOf(main).receiveResult(chooseOnApi29(main, page, params), Activity.RESULT_OK, new Intent());
        assertNull(answer[0]);
    }

    private static Intent chooseOnApi29(MainActivity main, ValueCallback<Uri[]> page, WebChromeClient.FileChooserParams params) {
        // SDK_INT is set to 29 by reflection only around the onShowFileChooser call. It is
        // restored in finally, so a failing assertion doesn't leave later code on the wrong level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertTrue(shadowOf(main.webView).getWebChromeClient().onShowFileChooser(main.webView, page, params));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The intent is read after the restore because the chooser was already started during the
        // call.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void backGoesThroughHistoryThenHomeThenAsksForASecondPress() {
        MainActivity main = WebMainActivityTest.startLoaded();
        ShadowWebView web = shadowOf(main.webView);
        // With history available, back calls goBack once.
        web.setCanGoBack(true);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        // With no history and main.url set to a page away from home, back closes open sheets
        // through JavaScript and then loads the web app's host root.
        main.url = "https://trader.app.example/x";
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("closeOpenSheets()", web.getLastEvaluatedJavascript());
        assertEquals("https://trader.app.example", web.getLastLoadedUrl());

        // at home: the first press (after the review stand-in, on some presses) only asks for another
        main.getOnBackPressedDispatcher().onBackPressed();
        // exitPressed may be set only after posted work runs, so the test waits for it before
        // checking the toast.
        waitFor(() -> main.exitPressed);
        assertEquals("برای خروج از برنامه مجددا روی خروج کلیک کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press while exitPressed is set finishes the screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkOpensItsRouteOnTheWebAppsHostOnly() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("saraf://open?route=/x"));
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        waitFor(() -> "https://trader.app.example/x".equals(shadowOf(main.webView).getLastLoadedUrl()));

        // The route @other.example/x appended to the host would read as other.example with user
        // info, so the screen falls back to the home URL.
        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse("saraf://open?route=@other.example/x"));
        MainActivity other = Robolectric.buildActivity(MainActivity.class, foreign).setup().get();
        waitFor(() -> "https://trader.app.example/?setToAndroid=1".equals(shadowOf(other.webView).getLastLoadedUrl()));
    }

    @Test
    public void messengerAndForeignLinksOpenOutsideOrSayTheAppIsMissing() {
        MainActivity main = WebMainActivityTest.startLoaded();
        WebViewClient client = shadowOf(main.webView).getWebViewClient();
        // A same-host link returns false and stays in the web view. Other links return true and
        // start an outside intent, read here from the application's queue.
        assertFalse(client.shouldOverrideUrlLoading(main.webView, link("https://trader.app.example/y")));
        assertTrue(client.shouldOverrideUrlLoading(main.webView, link("tg://resolve?domain=saraf")));
        assertEquals("tg://resolve?domain=saraf", app().getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(main.webView, link("https://other.example/")));
        assertEquals("https://other.example/", app().getNextStartedActivity().getDataString());
        // a host that only begins with the web app's host is another site
        assertTrue(client.shouldOverrideUrlLoading(main.webView, link("https://trader.app.example.other.example/")));

        // With checkActivities on, a messenger link that no app resolves shows that app's
        // not-installed toast, and the link is still reported as handled.
        app().checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(main.webView, link("whatsapp://send?text=hi")));
        assertEquals("اپلیکیشن واتس اپ در دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(main.webView, link("tg://resolve?domain=saraf")));
        assertEquals("اپلیکیشن تلگرام در دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());
    }
}
