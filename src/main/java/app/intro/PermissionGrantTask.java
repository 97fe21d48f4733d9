package app.intro;

import android.webkit.PermissionRequest;

import com.bradania.saraf.MainActivity;

/**
 * Posted through runOnUiThread to grant every resource the WebView permission request listed. Both
 * action branches grant the same set.
 */
public final class PermissionGrantTask implements Runnable {

    public final int action;

    public final PermissionRequest request;

    public PermissionGrantTask(PermissionRequest permissionRequest, int i) {
        this.action = i;
        this.request = permissionRequest;
    }

    @Override
    public final void run() {
        PermissionRequest permissionRequest = this.request;
        switch (this.action) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                permissionRequest.grant(permissionRequest.getResources());
                return;
            default:
                permissionRequest.grant(permissionRequest.getResources());
                return;
        }
    }
}
