// Plain stand-in for MPAndroidChart's axis value formatter (not served here): one method, so a lambda (value, axis) -> String fits.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
