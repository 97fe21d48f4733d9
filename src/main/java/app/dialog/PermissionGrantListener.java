/*
 * Handles the confirm button of a prompt for a WebView PermissionRequest. On each click it
 * re-checks the listed Android permissions against the holder's activity. Only when all of them
 * are granted does it grant the web request and close the prompt. The holder supplies the
 * activity, message helper, callback and dialog, which are cast to their types here.
 */
package app.dialog;

import app.analytics.DialogHelper;
import app.analytics.PermissionPrompt;

import app.permission.PermissionCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.core.content.ContextCompat;

public final class PermissionGrantListener implements View.OnClickListener {
    public final PermissionPrompt holder;
    public final String[] permissions;

    public PermissionGrantListener(PermissionPrompt holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        // The request is granted only when every listed permission is granted. The first one that
        // isn't sends a message and leaves the dialog open.
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission((Context) holder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ((DialogHelper) holder.dialogHelper).showMessage(1, "هنوز دسترسی\u200cهای مورد نیاز تایید نشده است");
                return;
            }
        }
        // With an empty permissions array the loop does nothing and the request is granted at
        // once.
        PermissionCallback permissionRequestHolder = (PermissionCallback) holder.callback;
        PermissionRequest permissionRequest = permissionRequestHolder.request;
        // getResources returns every resource the page asked for, so the grant covers all of them,
        // not a subset.
        permissionRequest.grant(permissionRequest.getResources());
        ((Dialog) holder.dialog).dismiss();
    }
}
