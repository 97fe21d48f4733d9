/*
 * Builds a dialog with a title, a message, a primary button and a store button, and shows it in
 * one of two modes. The constructor inflates the layout and looks up the four views. show() then
 * wires the buttons to DialogClickListener actions 0, 1 and 2 and displays the dialog. In exit
 * mode the dialog can't be cancelled and the primary button closes the app. Otherwise it is
 * cancellable and the primary button only dismisses it. The store button opens the app's store
 * page in either mode.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradania.saraf.R;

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

    public AppDialog(Context context, String message, boolean exitMode, boolean isGooglePlay) {
        this.context = context;
        this.exitMode = exitMode;
        this.isGooglePlay = isGooglePlay;
        this.message = message;
        Dialog dialogWrapper = new Dialog(context);
        this.dialogWrapper = dialogWrapper;
        dialogWrapper.setContentView(2131492998);
        this.titleView = (TextView) dialogWrapper.findViewById(R.id.title);
        this.primaryButton = (Button) dialogWrapper.findViewById(R.id.PositiveButton);
        this.storeButton = (Button) dialogWrapper.findViewById(R.id.goBazaarButton);
        this.messageView = (TextView) dialogWrapper.findViewById(R.id.message);
    }

    public final void show() {
        // If the layout lacks any of the four views, show() returns without displaying anything.
        if (this.titleView == null || this.messageView == null || this.storeButton == null || this.primaryButton == null) {
            return;
        }
        if (this.exitMode) {
            dialogWrapper.setCancelable(false);
            // The title appears only in exit mode.
            this.titleView.setVisibility(View.VISIBLE);
            this.primaryButton.setText("خروج از برنامه");
            this.primaryButton.setOnClickListener(new DialogClickListener(this, 0));
        } else {
            this.titleView.setVisibility(View.GONE);
            this.primaryButton.setVisibility(View.VISIBLE);
            this.primaryButton.setOnClickListener(new DialogClickListener(this, 1));
            dialogWrapper.setCancelable(true);
        }
        this.storeButton.setOnClickListener(new DialogClickListener(this, 2));
        // A message of ten characters or fewer is not set, so the layout's own text stays. For
        // example, a 10-character message is skipped and an 11-character one is shown.
        if (this.message.length() > 10) {
            this.messageView.setText(this.message);
        }
        dialogWrapper.show();
    }
}
