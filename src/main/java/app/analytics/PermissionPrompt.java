package app.analytics;

/**
 * What the denied-permission prompt works with: the activity, the pending web request
 * (PermissionCallback), the message helper, the dialog and its allow button.
 */
public final class PermissionPrompt {
    public final int kind;
    public Object activity;
    public Object callback;
    public Object dialogHelper;
    public Object dialog;
    public Object allowButton;

    public PermissionPrompt(int kind) {
        this.kind = kind;
    }
}
