// Plain stand-in for MPAndroidChart's chart component base (not served here): keeps the settings given to it.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class ComponentBase {

    private boolean enabled = true;
    private Typeface typeface;
    private int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
