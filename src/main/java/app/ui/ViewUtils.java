/*
 * Static helpers that convert dp to pixels, read a theme attribute, and start a screen that
 * replaces the current task.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import com.bradania.saraf.R;

public abstract class ViewUtils {
    public static int dpToPx(float dp, Context context) {
        // densityDpi/160 is the density scale. For example, 480 dpi and 10 dp give 3.0 × 10 = 30
        // px, and any fraction is truncated.
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }

    public static int resolveThemeAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // resolveRefs is true, so references are followed and data holds the final value, such as
        // a color.
        return typedValue.data;
    }

    public static void startActivityClearStack(Context context, Class cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // The context must be an Activity. finishAffinity after startActivity closes the old
        // screens, so Back can't return to them.
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.screen_enter, R.anim.screen_exit);
        activity.finishAffinity();
    }
}
