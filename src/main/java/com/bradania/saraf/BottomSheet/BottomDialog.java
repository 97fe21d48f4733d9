package com.bradania.saraf.BottomSheet;

import android.content.Context;
import android.view.View;

import com.bradania.saraf.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The exit dialog sliding up from the bottom: asks the user to rate the app (positive button) or
 * to exit (negative button). The callers set what each button does.
 */
public class BottomDialog {

    private final BottomSheetDialog dialog;

    private BottomDialog(Context context) {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottom_dialog);
    }

    public View getPositiveButton() {
        return dialog.findViewById(R.id.bottomDialogPositive);
    }

    public View getNegativeButton() {
        return dialog.findViewById(R.id.bottomDialogNegative);
    }

    public void show() {
        dialog.show();
    }

    /** Safe when the dialog is already gone. */
    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomDialog build() {
            return new BottomDialog(context);
        }
    }
}
