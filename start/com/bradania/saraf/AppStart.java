/*
 * Runs the app rather than asserting anything. It starts a StandInServer and every content
 * provider the manifest declares, then launches each launcher activity and follows the screens the
 * app opens itself, up to three deep. For each screen, show fires page loads in every web view,
 * waits for the next app screen, prints the visible texts and saves a PNG. Pager screens with a
 * next button are tapped up to five times while no screen opens. Native graphics mode and the
 * fixed qualifiers give the saved images drawn pixels at a 360x640 dp size.
 */
package com.bradania.saraf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradania.saraf.Manager.ENV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * The app's start command (README): starts the stand-in server, then each launcher activity of the
 * manifest under Robolectric, follows the screens the app itself opens, and prints what each
 * screen shows; a PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer server = new StandInServer().start(0);
        // ENV.SERVER is set before any provider or screen starts, so everything built afterwards
        // reaches this server.
        ENV.SERVER = server.url();
        System.out.println("stand-in server on " + server.url());
        // setPackage limits the launcher query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the host's part: start the content providers the manifest declares
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        List<ResolveInfo> starts = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        try {
            for (ResolveInfo start : starts) {
                // A copy of the launcher intent with the class set makes an explicit intent that
                // still carries the MAIN action and LAUNCHER category.
                Intent intent = new Intent(launcher).setClassName(start.activityInfo.packageName, start.activityInfo.name);
                // each screen, then the screen it opens by itself, a few steps deep
                for (int step = 0; step < 3 && intent != null; step++)
                    intent = show(intent);
            }
        } finally {
            // The server is stopped and ENV.SERVER cleared even when a screen throws.
            server.stop();
            ENV.SERVER = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Intent show(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches and lays out the window, so the decor view has a size for save.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // Page loads fire before waiting, so a web screen waiting on its first load can move on.
        loadPages(activity.getWindow().getDecorView());
        Intent next = waitForNext(8000);
        System.out.println("== " + screen.getName());
        printTexts(activity.getWindow().getDecorView());
        // The file name is the class name without the package and its dot. For example,
        // com.bradania.saraf.Activities.SplashActivity becomes Activities.SplashActivity. It
        // assumes the screen lives under the app's package.
        save(activity, screen.getName().substring(activity.getPackageName().length() + 1));
        // a pager with a forward button (the intro) is paged through as a person would
        View forward = activity.findViewById(R.id.nextBtn);
        // The loop stops on the first tap that opens a screen, or after five taps. The cast
        // assumes nextBtn is a TextView.
        for (int page = 0; next == null && forward != null && page < 5; page++) {
            System.out.println("   [tap " + ((TextView) forward).getText() + "]");
            forward.performClick();
            next = waitForNext(1000);
            // After a tap that opened nothing, the texts are printed again to show the new page.
            if (next == null)
                printTexts(activity.getWindow().getDecorView());
        }
        return next;
    }

    private static Intent waitForNext(long millis) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + millis;
        // Each round advances the main looper 200 ms of clock time and sleeps 50 ms of real time.
        // The deadline is real time, so 8000 ms allows at most about 160 rounds.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            // Reading from the application catches intents started by any screen. Each read
            // removes one intent.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component is dropped and the loop polls again until the
            // deadline.
            if (next != null && next.getComponent() == null)
                next = null; // an outside app, not one of the app's screens
        }
        return next;
    }

    /** The web engine's part: a web view's page loads as soon as the app loads its URL. */
    private static void loadPages(View view) {
        if (view instanceof WebView)
            shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                loadPages(((ViewGroup) view).getChildAt(i));
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped. Web views print their last loaded URL instead of text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof WebView)
            System.out.println("   [web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view with no size gets no bitmap, because createBitmap rejects zero dimensions.
        if (root.getWidth() == 0 || root.getHeight() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole view tree into the bitmap, which the native graphics mode renders.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // target/screens is resolved against the working directory and created if it does not
        // exist.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screen saved: " + file + "]");
    }
}
