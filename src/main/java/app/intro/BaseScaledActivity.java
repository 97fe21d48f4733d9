/*
 * Base activity that clamps the font scale and display density before the base context is
 * attached. It also starts WebEngage analytics tracking in onStart and stops it in onStop, paired
 * over the activity's visible lifetime.
 */
package app.intro;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;
import com.webengage.sdk.android.WebEngage;

public abstract class BaseScaledActivity extends AppCompatActivity {
    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        // Keep the font scale within [0.9, 1.1] and the density at most 50 above xdpi
        Configuration configuration = context.getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        // Example: fontScale 1.3 becomes 1.1 and 0.85 becomes 0.9. Each change builds a new
        // context from the edited configuration.
        if (fontScale > 1.1d) {
            configuration.fontScale = 1.1f;
            context = context.createConfigurationContext(configuration);
        } else if (fontScale < 0.9d) {
            configuration.fontScale = 0.9f;
            context = context.createConfigurationContext(configuration);
        }
        // Example: densityDpi 480 with xdpi 400 differs by 80 > 50, so densityDpi becomes 450. The
        // check reads xdpi from the context possibly replaced above.
        if (configuration.densityDpi - context.getResources().getDisplayMetrics().xdpi > 50.0f) {
            configuration.densityDpi = 50 + ((int) context.getResources().getDisplayMetrics().xdpi);
            context = context.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
        WebEngage.get().analytics().start(this);
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        WebEngage.get().analytics().stop(this);
    }
}
