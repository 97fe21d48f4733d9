package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.bradania.saraf.R;

/**
 * Exit mode makes the dialog non-cancelable and turns its primary button into a quit action.
 * Otherwise the dialog can be dismissed.
 */
public final class AppDialog {
    public final Context context;
    public final Dialog dialogWrapper;
    public final boolean exitMode;
    public final boolean isGooglePlay;
    public final String message;
    public final TextView messageView;
    public final Button primaryButton;
    public final Button storeButton;
    public final TextView titleView;

    public AppDialog(Context context, String str, boolean z, boolean z2) {
        this.context = context;
        this.exitMode = z;
        this.isGooglePlay = z2;
        this.message = str;
        Dialog dialogWrapper = new Dialog(context);
        this.dialogWrapper = dialogWrapper;
        dialogWrapper.setContentView(2131492998);
        this.titleView = (TextView) dialogWrapper.findViewById(R.id.title);
        this.primaryButton = (Button) dialogWrapper.findViewById(R.id.PositiveButton);
        this.storeButton = (Button) dialogWrapper.findViewById(R.id.goBazaarButton);
        this.messageView = (TextView) dialogWrapper.findViewById(R.id.message);
    }

    public final void show() {
        TextView textView = this.titleView;
        // If the layout lacks any of these views, the dialog is never shown.
        if (textView == null || this.messageView == null || this.storeButton == null || this.primaryButton == null) {
            return;
        }
        Dialog dialogWrapper = this.dialogWrapper;
        if (this.exitMode) {
            dialogWrapper.setCancelable(false);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the title appears only in exit
            // mode.
            this.titleView.setVisibility(0);
            this.primaryButton.setText("خروج از برنامه");
            this.primaryButton.setOnClickListener(new DialogClickListener(this, 0));
        } else {
            textView.setVisibility(8);
            this.primaryButton.setVisibility(0);
            this.primaryButton.setOnClickListener(new DialogClickListener(this, 1));
            dialogWrapper.setCancelable(true);
        }
        // The store button gets the same handler in both modes.
        this.storeButton.setOnClickListener(new DialogClickListener(this, 2));
        String str = this.message;
        // A message of ten characters or fewer keeps the layout's own text. A null message throws
        // NullPointerException here.
        if (str.length() > 10) {
            this.messageView.setText(str);
        }
        dialogWrapper.show();
    }
}
