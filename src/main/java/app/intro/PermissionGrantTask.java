/*
 * Runnable that grants a WebView PermissionRequest every resource it asked for. MainChromeClient
 * posts it to the UI thread when no Android permission is missing. Both action branches make the
 * same grant.
 */
package app.intro;

import android.webkit.PermissionRequest;

public final class PermissionGrantTask implements Runnable {

    public final int action;

    public final PermissionRequest request;

    public PermissionGrantTask(PermissionRequest request, int action) {
        this.action = action;
        this.request = request;
    }

    @Override
    public final void run() {
        PermissionRequest permissionRequest = this.request;
        switch (this.action) {
            case 0:
                permissionRequest.grant(permissionRequest.getResources());
                return;
            default:
                permissionRequest.grant(permissionRequest.getResources());
                return;
        }
    }
}
