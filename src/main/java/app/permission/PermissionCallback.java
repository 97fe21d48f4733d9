package app.permission;

import android.webkit.PermissionRequest;

/**
 * Holds the web page's permission request until the user has answered the prompt.
 */
public final class PermissionCallback {
    public final int kind;
    public final PermissionRequest request;

    public PermissionCallback(int kind, PermissionRequest request) {
        this.kind = kind;
        this.request = request;
    }
}
