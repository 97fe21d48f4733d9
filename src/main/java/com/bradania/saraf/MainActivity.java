/*
 * Hosts the web app in a WebView behind a splash layout. onCreate picks the start URL, configures
 * the WebView and on API 33+ asks for notification permission. It then sends two requests whose
 * responses go to MaintenanceResponseHandler and posts a 100 ms delayed task. loadWebApp swaps the
 * splash for the web view once, passes the version and device ID into the page, and starts SMS
 * retrieval. Web permission requests waiting in pendingRequests are granted or re-prompted in
 * onRequestPermissionsResult. onDestroy releases the result launchers and the SMS receiver.
 */
package com.bradania.saraf;

import app.permission.PermissionCallback;

import app.dialog.PermissionGrantListener;

import app.analytics.AppBroadcastReceiver;
import app.analytics.DialogHelper;
import app.analytics.PermissionPrompt;

import app.intro.ActivityResultHandler;
import app.intro.BackPressHandler;
import app.intro.BaseScaledActivity;
import app.intro.ClickActionListener;
import app.intro.MainActivityTask;
import app.intro.MainChromeClient;
import app.intro.MainWebViewClient;
import app.intro.MaintenanceResponseHandler;
import app.intro.PermissionGrantTask;

import app.http.ResponseCallbackHandler;

import android.Manifest;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.PickVisualMedia;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.loopj.android.http.AsyncHttpClient;
import com.bradania.saraf.Components.SarafButton;
import com.bradania.saraf.Manager.ENV;
import com.google.android.play.core.review.ReviewManager;
import com.webengage.sdk.android.bridge.WebEngageMobileBridge;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseScaledActivity {
    public WebView webView;
    /**
     * Start URL. onCreate replaces it with a deep-link target only when the target stays on the
     * same host.
     */
    public String url = "https://trader.app.example/?setToAndroid=1";
    /**
     * Web permission requests waiting on a runtime permission result, keyed by request code. Keys
     * are unique, so at most one entry matches a given result.
     */
    public final HashMap<Integer, PermissionRequest> pendingRequests = new HashMap<>();
    public DialogHelper dialogHelper;
    public ReviewManager reviewManager;
    public ValueCallback filePathCallback;
    public AsyncHttpClient httpClient;
    public AsyncHttpClient versionClient;
    public ConstraintLayout splashLayout;
    public AppCompatTextView retryView;
    public LinearLayout errorLayout;
    public TextView statusText;
    public LottieAnimationView loadingAnimation;
    public int delayMs = 1500;
    /**
     * Set by the first exit tap in confirmExit. A second call while it is still true finishes the
     * task.
     */
    public boolean exitPressed = false;
    // The SMS receiver that loadWebApp registers, unregistered in onDestroy.
    public AppBroadcastReceiver receiver;
    /**
     * Both launchers are registered as field initializers, before the activity is created, as
     * registerForActivityResult requires. Both are unregistered in onDestroy.
     */
    public final ActivityResultLauncher photoPickerLauncher =
            registerForActivityResult(
                    new PickVisualMedia(),
                    new ActivityResultHandler(this, 0)
            );
    public final ActivityResultLauncher fileChooserLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultHandler(this, 15)
            );

    /**
     * The early return makes this one-shot. Once the web view is visible, the scripts, SMS
     * receiver and SMS retriever start are not repeated. This relies on onCreate leaving the web view
     * GONE.
     */
    public final void loadWebApp() {
        if (webView.getVisibility() == WebView.VISIBLE) {
            return;
        }

        // evaluateJavascript runs in the page currently loaded. The version passed here, 506.0.0,
        // matches the 506 in the version request in onCreate.
        webView.evaluateJavascript("setAppStoreDetails('506.0.0')", null);
        webView.evaluateJavascript("updateDeviceId('"
                + Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                + "')", null);

        // Each fade targets one view and starts just before that view's visibility change. The
        // splash fades out while the web view fades in, each over 500 ms.
        Fade fade = new Fade();
        fade.addTarget(splashLayout);
        fade.setDuration(500);

        TransitionManager.beginDelayedTransition(findViewById(android.R.id.content), fade);
        splashLayout.setVisibility(View.GONE);

        Fade fade2 = new Fade();
        fade2.addTarget(webView);
        fade2.setDuration(500);

        TransitionManager.beginDelayedTransition(findViewById(android.R.id.content), fade2);
        webView.setVisibility(View.VISIBLE);

        // The receiver is kept in a field so onDestroy can unregister it. Its target is set before
        // registration, so it is in place before any broadcast arrives.
        receiver = new AppBroadcastReceiver(3);
        receiver.target = new ActivityResultHandler(this, 1);
        // From API 33, receiver registration takes export flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), RECEIVER_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));

        // Starts the SMS Retriever, whose SMS_RETRIEVED_ACTION broadcasts go to the receiver
        // registered above.
        SmsRetriever.getClient(this).startSmsRetriever();
    }

    /**
     * Two-tap exit. The first call sets exitPressed and shows a toast asking the user to tap exit
     * again. A call made while the flag is still set finishes and removes the task.
     */
    public final void confirmExit() {
        if (exitPressed) {
            finishAndRemoveTask();
        } else {
            exitPressed = true;

            Toast.makeText(
                    this,
                    "برای خروج از برنامه مجددا روی خروج کلیک کنید",
                    Toast.LENGTH_SHORT
            ).show();
            // This task is posted to the main looper and runs 2000 ms after the first tap.
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 0), 2000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main);
        if (getIntent().getData() != null && getIntent().getData().toString().startsWith("saraf://open?route=")) {
            String deepLinkUrl = "https://trader.app.example" + getIntent().getData().toString().substring(19);
            // only follow routes that stay on the web app's own host
            if ("trader.app.example".equals(Uri.parse(deepLinkUrl).getHost())) {
                url = deepLinkUrl;
            }
        }

        dialogHelper = new DialogHelper(this);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        // File URLs may load, but with both FromFileURLs settings false, pages loaded from a file
        // URL can't read other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.addJavascriptInterface(new WebEngageMobileBridge(this), "__SARAF_WEBENGAGE_BRIDGE__");

        httpClient = new AsyncHttpClient();
        versionClient = new AsyncHttpClient();

        splashLayout = findViewById(R.id.loadingLayout);
        retryView = findViewById(R.id.retryBtn);
        errorLayout = findViewById(R.id.errorLayout);
        statusText = findViewById(R.id.statusText);
        loadingAnimation = findViewById(R.id.loadingAnimation);

        // 12312 is the request code. onRequestPermissionsResult acts on this result only if
        // pendingRequests holds that key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 12312);
        }

        // This request carries build 506 in its path, and the next one queries the base host. Both
        // use versionClient and MaintenanceResponseHandler, with 2 and 0 as its second argument.
        versionClient.get(
                ENV.route("https://client.app.example/v1/application/version/506"),
                new ResponseCallbackHandler(new MaintenanceResponseHandler(this, 2))
        );
        // Starting screen state: splash and status text visible, web view and error layout hidden.
        splashLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        versionClient.get(
                ENV.route("https://client.app.example"),
                new ResponseCallbackHandler(new MaintenanceResponseHandler(this, 0))
        );
        // Handler() with no looper binds to the current thread's looper, here the main thread. The
        // task runs after 100 ms.
        new Handler().postDelayed(new MainActivityTask(this, 1), 100);

        retryView.setOnClickListener(new ClickActionListener(0, this));

        webView.setWebChromeClient(new MainChromeClient(this));
        webView.setWebViewClient(new MainWebViewClient(this));

        // Back presses go to BackPressHandler with 1. The intro screen uses 0.
        getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, 1));
    }

    /**
     * A matching entry is granted only when every grant result is PERMISSION_GRANTED. An empty
     * grantResults array passes the inner loop too, so it also leads to the grant task. On the
     * first denied result, a non-cancelable dialog offers to request the same permissions again or
     * cancel, and the labeled continue moves to the next entry without granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        requests:
        for (Map.Entry<Integer, PermissionRequest> entry : pendingRequests.entrySet()) {
            if (requestCode == entry.getKey()) {
                PermissionRequest request = entry.getValue();
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        PermissionCallback callback = new PermissionCallback(10, request);
                        PermissionPrompt prompt = new PermissionPrompt(5);
                        prompt.activity = this;
                        prompt.callback = callback;
                        DialogHelper promptDialogHelper = new DialogHelper(this);
                        prompt.dialogHelper = promptDialogHelper;
                        Dialog dialog = new Dialog(this);
                        prompt.dialog = dialog;
                        // The dialog layout and buttons are looked up by raw resource IDs. If the
                        // allow button is not found, an error message is shown instead of the
                        // dialog.
                        dialog.setContentView(2131492901);
                        prompt.allowButton = (SarafButton) ((Dialog) prompt.dialog).findViewById(2131296823);
                        SarafButton cancelButton = (SarafButton) ((Dialog) prompt.dialog).findViewById(2131296549);
                        if (prompt.allowButton == null) {
                            promptDialogHelper.showMessage(2, "مشکلی پیش آمده است. لطفا مجددا تلاش کنیپ");
                            continue requests;
                        }
                        cancelButton.setOnClickListener(new ClickActionListener(2, prompt));
                        ((SarafButton) prompt.allowButton).setOnClickListener(new PermissionGrantListener(prompt, permissions));
                        ((Dialog) prompt.dialog).setCancelable(false);
                        ((Dialog) prompt.dialog).show();
                        continue requests;
                    }
                }

                // Reached only when no grant result was denied. The grant task is posted to the UI
                // thread.
                runOnUiThread(new PermissionGrantTask(request, 0));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        photoPickerLauncher.unregister();
        fileChooserLauncher.unregister();
        // receiver is set only once loadWebApp has run, so the null check covers an activity
        // destroyed before that.
        if (receiver != null) unregisterReceiver(receiver);
    }
}
