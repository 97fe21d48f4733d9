package app.intro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradania.saraf.MainActivity;

import dispatch.DeferredAction;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        MainActivity mainActivity = this.activity;
        // Runs only while the WebView is not yet visible. The chosen delay is saved in delayMs and
        // used to post DeferredAction(5, this) on a Handler.
        if (mainActivity.webView.getVisibility() != View.VISIBLE) {
            long currentTimeMillis = System.currentTimeMillis();
            int delay = 1500;
            if (currentTimeMillis > 1000) {
                delay = 500;
            }
            mainActivity.delayMs = delay;
            new Handler().postDelayed(new DeferredAction(5, this), mainActivity.delayMs);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        MainActivity mainActivity = this.activity;
        if (webResourceRequest.getUrl().toString().startsWith("tg://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString()));
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                mainActivity.dialogHelper.showMessage(1, "اپلیکیشن تلگرام در دستگاه شما نصب نیست");
            }
            return true;
        } else if (webResourceRequest.getUrl().toString().startsWith("whatsapp://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString()));
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                mainActivity.dialogHelper.showMessage(1, "اپلیکیشن واتس اپ در دستگاه شما نصب نیست");
            }
            return true;
        } else if ("https".equals(webResourceRequest.getUrl().getScheme()) && "trader.app.example".equals(webResourceRequest.getUrl().getHost())) {
            // Returning false lets the WebView load this host itself.
            return false;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString()));
            try {
                // For any other URL a failed launch is ignored without a message, and the WebView
                // still skips the load.
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
    }
}
