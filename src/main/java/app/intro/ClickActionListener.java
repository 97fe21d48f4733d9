/*
 * Click listener whose action fixes both the type of target and the work done. Action 0 retries
 * the startup version request from MainActivity, 1 retries the maintenance check from
 * MaintenanceActivity, and 2 opens the system app-details settings screen for this package from a
 * PermissionPrompt. Actions 0 and 1 send their request with a MaintenanceResponseHandler in mode 0
 * or mode 3, wrapped in a ResponseCallbackHandler. Any other action value does nothing.
 */
package app.intro;

import app.analytics.PermissionPrompt;
import app.http.ResponseCallbackHandler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradania.saraf.MainActivity;
import com.bradania.saraf.MaintenanceActivity;
import com.bradania.saraf.Manager.ENV;

public final class ClickActionListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ClickActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The status text is shown and the error layout hidden before the request; a mode
                // 0 failure swaps them back.
                mainActivity.statusText.setVisibility(View.VISIBLE);
                mainActivity.errorLayout.setVisibility(View.GONE);
                mainActivity.versionClient.get(ENV.route("https://client.app.example"), new ResponseCallbackHandler(new MaintenanceResponseHandler(mainActivity, 0)));
                return;
            case 1:
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) this.target;
                // The button stays in its loading state until the mode 3 handler's onFinish turns
                // it off.
                maintenanceActivity.retryButton.setIsLoading(true);
                maintenanceActivity.httpClient.get(ENV.route("https://config.trading-app.example/maintenance"), new ResponseCallbackHandler(new MaintenanceResponseHandler(maintenanceActivity, 3)));
                return;
            case 2:
                PermissionPrompt permissionPrompt = (PermissionPrompt) this.target;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context context = (Context) permissionPrompt.activity;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
        }
    }
}
