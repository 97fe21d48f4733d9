package com.bradania.saraf.Components;

import android.content.Context;
import android.util.AttributeSet;

import app.loader.LoadingButton;

/**
 * The app's button: a LoadingButton, shown in layouts. Its spinner takes the label's colour.
 */
public class SarafButton extends LoadingButton {

    public SarafButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        setLoaderColor(getCurrentTextColor());
    }
}
