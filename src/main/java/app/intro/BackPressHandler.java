/*
 * Handles back presses for two activities and switches on mode, leaving any other mode a no-op. On
 * the intro screen it steps the pager back or finishes the task from the first page. On the main
 * screen it walks WebView history, closes open sheets, and returns to the home page from
 * elsewhere. From the home page it either starts an in-app review request or arms a double-press
 * exit: a second press while exitPressed is set finishes the task.
 */
package app.intro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.bradania.saraf.IntroductionActivity;
import com.bradania.saraf.MainActivity;

/**
 * mode picks the target type. Mode 0 expects IntroductionActivity, 1 expects MainActivity.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public int mode;
    /**
     * Stored as Object and cast on each press, so a target that does not match mode throws
     * ClassCastException only when back is pressed.
     */
    public Object target;

    public BackPressHandler(BaseScaledActivity activity, int mode) {
        // Enabled from construction, so this callback takes back presses as soon as it is
        // registered.
        super(true);
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
                IntroductionActivity introductionActivity = (IntroductionActivity) this.target;
                // On the first page back finishes and removes the task; on any later page it moves
                // one page back.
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
                // With no WebView, the press is consumed and nothing happens.
                if (webView != null) {
                    if (webView.canGoBack()) {
                        ((MainActivity) this.target).webView.goBack();
                        return;
                    }
                    ((MainActivity) this.target).webView.evaluateJavascript("closeOpenSheets()", null);
                    if (!((MainActivity) this.target).url.equals("https://trader.app.example")) {
                        if (!((MainActivity) this.target).url.equals("https://trader.app.example/?setToAndroid=1")) {
                            MainActivity mainActivity = (MainActivity) this.target;
                            mainActivity.url = "https://trader.app.example";
                            mainActivity.webView.loadUrl("https://trader.app.example");
                            return;
                        }
                    }
                    if (((MainActivity) this.target).exitPressed) {
                        ((MainActivity) this.target).finishAndRemoveTask();
                        return;
                    }
                    // Math.random()*50 + 1 lies in [1, 51), so the int is 1..50. Half of those
                    // values, 25 of 50, are even and start the review flow, and that path leaves
                    // exitPressed unchanged.
                    if (((int) ((Math.random() * 50.0d) + 1.0d)) % 2.0d == 0.0d) {
                        MainActivity mainActivity = (MainActivity) this.target;
                        Context applicationContext = mainActivity.getApplicationContext();
                        Context appContext = applicationContext.getApplicationContext();
                        Context context = appContext != null ? appContext : applicationContext;
                        ReviewManager reviewManager = mainActivity.reviewManager = ReviewManagerFactory.create(context);
                        Task<ReviewInfo> task = reviewManager.requestReviewFlow();
                        // Both listeners are attached to the review request's task.
                        task.addOnCompleteListener(new ActivityResultHandler(mainActivity, 2));
                        ActivityResultHandler listener = new ActivityResultHandler(mainActivity, 3);
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
                        return;
                    }
                    MainActivity mainActivity = (MainActivity) this.target;
                    // Arms the double-press exit and shows a toast asking the user to tap exit
                    // again. MainActivityTask kind 2 then runs on the main looper 2000 ms later.
                    mainActivity.exitPressed = true;
                    Toast.makeText(mainActivity, "برای خروج از برنامه مجددا روی خروج کلیک کنید", Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity, 2), 2000L);
                    return;
                }
                return;
        }
    }
}
