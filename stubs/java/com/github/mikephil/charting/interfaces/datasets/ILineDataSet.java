// Plain stand-in for MPAndroidChart's line data set interface (not served here).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {

    void setDrawValues(boolean draw);

    boolean isDrawValuesEnabled();
}
