// Plain stand-in for MPAndroidChart's YAxis (not served here): keeps the settings given to it.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }
}
