package app.analytics;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows the app's short messages to the user: kind 1 something missing (an app, a permission),
 * 2 an error, 3 a notice.
 */
public final class DialogHelper {
    public final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public final void showMessage(int kind, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
