package app.intro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.I_2;
import androidx.viewpager2.widget.ViewPager2;

import app.util.UiUtils;

import com.google.android.gms.common.api.Status;
import com.bradania.saraf.IntroductionActivity;
import com.bradania.saraf.MainActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * mode picks the target type. Mode 0 expects IntroductionActivity, 1 expects MainActivity, and 2
 * expects I_2. Only the I_2 constructor sets enabled to false.
 */
public final class BackPressHandler {
    public final CopyOnWriteArrayList listeners;
    public int mode;
    public Object target;
    public i3.a_2 tracker;
    public boolean enabled;

    public BackPressHandler(BaseScaledActivity baseScaledActivity, int i) {
        this(true);
        this.mode = i;
        this.target = baseScaledActivity;
    }

    public final void handleBack() {
        switch (this.mode) {
            case 0:
                IntroductionActivity introductionActivity = (IntroductionActivity) this.target;
                // On the first page, back closes the task. On any other page it steps back one
                // page.
                if (introductionActivity.pager.getCurrentItem() == 0) {
                    introductionActivity.finishAndRemoveTask();
                    return;
                } else {
                    ViewPager2 viewPager2 = introductionActivity.pager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                    return;
                }
            case 1:
                WebView webView = ((MainActivity) this.target).webView;
                // With no web view, the press is ignored.
                if (webView != null) {
                    // Web history is consumed before any exit logic runs.
                    if (webView.canGoBack()) {
                        ((MainActivity) this.target).webView.goBack();
                        return;
                    }
                    ((MainActivity) this.target).webView.evaluateJavascript("closeOpenSheets()", null);
                    // Any URL other than the two home forms loads the home page instead of moving
                    // towards exit.
                    if (!((MainActivity) this.target).url.equals("https://portal.example")) {
                        if (!((MainActivity) this.target).url.equals("https://portal.example/?setToAndroid=1")) {
                            MainActivity mainActivity = (MainActivity) this.target;
                            mainActivity.url = "https://portal.example";
                            mainActivity.webView.loadUrl("https://portal.example");
                            return;
                        }
                    }
                    // A press while exitPressed is set closes the task.
                    if (((MainActivity) this.target).exitPressed) {
                        ((MainActivity) this.target).finishAndRemoveTask();
                        return;
                    }
                    int i = UiUtils.DEFAULT_VALUE;
                    // The random value truncates to 1..50, and 25 of those are even, so about half
                    // of presses take the review path. That path returns without setting
                    // exitPressed.
                    if (((int) ((Math.random() * 50.0d) + 1.0d)) % 2.0d == 0.0d) {
                        MainActivity mainActivity2 = (MainActivity) this.target;
                        Context applicationContext = mainActivity2.getApplicationContext();
                        Context appContext = applicationContext.getApplicationContext();
                        Context context = appContext != null ? appContext : applicationContext;
                        Object[] args = new Object[1];
                        l2.f newReviewManager = new l2.f(context);
                        l2.f reviewManager = (l2.f) (mainActivity2.permissionHelper = new u1.e(newReviewManager)).b;
                        e1.i_2 logger = l2.f.c;
                        args[0] = reviewManager.b;
                        logger.P("requestInAppReview (%s)", args);
                        K1.p_2 task;
                        // Without a connection, the task fails at once with status -1. A missing
                        // key in errorMessages leaves the detail text empty.
                        if (reviewManager.a == null) {
                            Object[] noArgs = new Object[0];
                            if (Log.isLoggable("PlayCore", 6)) {
                                Log.e("PlayCore", e1.i_2.Q((String) logger.b,
                                        "Play Store app is either not installed or not the official version", noArgs));
                            }
                            Locale locale = Locale.getDefault();
                            Integer errorCode = -1;
                            HashMap errorMessages = n2.a_2.a;
                            Integer errorKey = -1;
                            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                    !errorMessages.containsKey(errorKey) ? ""
                                    : (String) errorMessages.get(errorKey)
                                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                    + (String) n2.a_2.b.get(errorKey) + ")");
                            Status status = new Status(-1, message, null, null);
                            task = t3.k_2.u(new h1.l_2(status));
                        } else {
                            K1.i_2 completionSource = new K1.i_2();
                            m2.j_2 connection = reviewManager.a;
                            l2.d_2 request = new l2.d_2(reviewManager, completionSource, completionSource, 0);
                            // The completion source is registered under connection.f before any
                            // binding is posted.
                            synchronized (connection.f) {
                                connection.e.add(completionSource);
                                completionSource.a.g(new x0.d_2(connection, completionSource));
                            }
                            synchronized (connection.f) {
                                // A previous count above 0 only logs. The bind request is posted
                                // in every case.
                                if (connection.k.getAndIncrement() > 0) {
                                    e1.i_2 connectionLogger = connection.b;
                                    Object[] noArgs = new Object[0];
                                    connectionLogger.getClass();
                                    if (Log.isLoggable("PlayCore", 3)) {
                                        Log.d("PlayCore", e1.i_2.Q((String) connectionLogger.b,
                                                "Already connected to the service.", noArgs));
                                    }
                                }
                            }
                            l2.d_2 bindRequest = new l2.d_2(connection, completionSource, request, 1);
                            // Binding runs on the handler returned by connection.a(), not inside
                            // this call.
                            connection.a().post(bindRequest);
                            task = completionSource.a;
                        }
                        // Both listeners are attached to the task, whichever path produced it.
                        task.g(new ReviewListener(mainActivity2, 2));
                        ReviewListener listener = new ReviewListener(mainActivity2, 3);
                        task.a(K1.j_2.a, listener);
                        return;
                    }
                    // Otherwise the first press sets exitPressed and shows a toast, and
                    // MainActivityTask(2) runs after 2000 ms.
                    MainActivity mainActivity3 = (MainActivity) this.target;
                    mainActivity3.exitPressed = true;
                    Toast.makeText(mainActivity3, "برای خروج از برنامه مجددا روی خروج کلیک کنید", 0).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity3, 2), 2000L);
                    return;
                }
                return;
            default:
                I_2 fragmentManager = (I_2) this.target;
                // y(true) runs before h.enabled is read. If h.enabled is set, O() takes the press;
                // otherwise g.c() does.
                fragmentManager.y(true);
                if (fragmentManager.h.enabled) {
                    fragmentManager.O();
                    return;
                } else {
                    fragmentManager.g.c();
                    return;
                }
        }
    }

    public BackPressHandler(I_2 i_2) {
        this(false);
        this.mode = 2;
        this.target = i_2;
    }

    public BackPressHandler(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }
}
