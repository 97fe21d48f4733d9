/*
 * Handles clicks for the three AppDialog buttons, chosen by the action code given at construction.
 * Code 0 finishes the whole task, 1 dismisses the dialog, and any other value opens the app's page
 * in the store chosen by isGooglePlay.
 */
package app.dialog;

import app.analytics.DialogHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final AppDialog dialog;

    public DialogClickListener(AppDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((Activity) this.dialog.context).finishAffinity();
                return;
            case 1:
                this.dialog.dialogWrapper.dismiss();
                return;
            default:
                AppDialog appDialog = this.dialog;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDialog.context.getPackageName()));
                // Pinning the package routes the intent to that store app only. If it is not
                // installed, the user is told so.
                intent.setPackage(appDialog.isGooglePlay ? "com.android.vending" : "com.farsitel.bazaar");
                // In exit mode the dialog is kept open, so coming back from the store still finds
                // it blocking the app.
                if (!appDialog.exitMode) {
                    appDialog.dialogWrapper.dismiss();
                }
                try {
                    appDialog.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    new DialogHelper((Activity) appDialog.context).showMessage(1, "اپلیکیشن " + (appDialog.isGooglePlay ? "گوگل پلی" : "بازار") + " در دستگاه شما نصب نیست");
                }
                return;
        }
    }
}
