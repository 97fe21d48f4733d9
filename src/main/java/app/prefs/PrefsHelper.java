/*
 * Opens the app's private preferences file, saraf_prefs, for callers that need it; the int
 * argument is not used.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file.
 */
public final class PrefsHelper {
    public final SharedPreferences preferences;

    public PrefsHelper(Context context, int kind) {
        this.preferences = context.getSharedPreferences("saraf_prefs", Context.MODE_PRIVATE);
    }
}
