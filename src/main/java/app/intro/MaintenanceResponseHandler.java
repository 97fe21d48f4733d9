/*
 * Response listener shared by the startup and maintenance screens, where mode fixes both the
 * activity type and the reaction. In mode 0, the MainActivity version request, success starts the
 * maintenance request in mode 1. Mode 1 either switches to MaintenanceActivity or loads the web
 * app URL. Mode 2 may show an update dialog. Mode 3 runs on MaintenanceActivity and either stays
 * there with a message or returns to MainActivity. Failures in modes 1 and 3 lead to the normal
 * app path.
 */
package app.intro;

import app.http.ResponseCallbackHandler;

import android.view.View;

import api.ResultListener;

import com.loopj.android.http.AsyncHttpClient;
import com.bradania.saraf.MainActivity;
import com.bradania.saraf.MaintenanceActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.AppDialog;
import app.ui.ViewUtils;

import com.bradania.saraf.Manager.ENV;

public final class MaintenanceResponseHandler extends ResultListener {

    public final int mode;

    public final BaseScaledActivity target;

    public MaintenanceResponseHandler(BaseScaledActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public void onFinish() {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                ((MaintenanceActivity) this.target).retryButton.setIsLoading(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.statusText.setVisibility(View.GONE);
                mainActivity.errorLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                // A failed maintenance check does not hold up startup: the web app URL is loaded
                // anyway.
                activity.webView.loadUrl(activity.url);
                return;
            case 3:
                ViewUtils.startActivityClearStack((MaintenanceActivity) this.target, MainActivity.class, null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                AsyncHttpClient client = mainActivity.httpClient;
                MaintenanceResponseHandler handler = new MaintenanceResponseHandler(mainActivity, 1);
                client.get(ENV.route("https://config.trading-app.example/maintenance"), new ResponseCallbackHandler(handler));
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                try {
                    // A missing active key counts as no maintenance. A JSONException from a
                    // non-boolean value is swallowed, and then nothing happens.
                    if (response.has("active") && response.getBoolean("active")) {
                        ViewUtils.startActivityClearStack(activity, MaintenanceActivity.class, null);
                    } else {
                        activity.webView.loadUrl(activity.url);
                    }
                } catch (JSONException e) {
                }
                return;
            case 2:
                try {
                    // The dialog appears only when both result and needUpdate are true. An
                    // updateSource of googlePlay sets the dialog's store flag, and a missing key
                    // ends quietly in the catch.
                    if (response.getBoolean("result") && response.getBoolean("needUpdate")) {
                        boolean forceUpdate = response.getBoolean("forceUpdate");
                        boolean isGooglePlay = response.getString("updateSource").equals("googlePlay");
                        new AppDialog((MainActivity) this.target, response.getString("updateText"), forceUpdate, isGooglePlay).show();
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
            default:
                // The default branch serves mode 3 and any other unlisted mode, and it casts the
                // target to MaintenanceActivity.
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) this.target;
                try {
                    // If maintenance is still active, the user stays here with a message;
                    // otherwise the stack is cleared and MainActivity starts again.
                    if (response.has("active") && response.getBoolean("active")) {
                        maintenanceActivity.dialogHelper.showMessage(3, "سرویس در حال بروزرسانی\u200c است. لطفا دقایقی دیگر مراجعه کنید");
                    } else {
                        ViewUtils.startActivityClearStack(maintenanceActivity, MainActivity.class, null);
                    }
                } catch (JSONException e) {
                }
                return;
        }
    }
}
