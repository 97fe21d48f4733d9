// Plain stand-in for MPAndroidChart's LineChart (not served here): a View that keeps the data and settings given to it; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private MarkerView marker;
    private boolean touchEnabled = true, doubleTapToZoomEnabled = true, pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Nothing is zoomed: no renderer. */
    public void resetZoom() {
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** No animation: no renderer. */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    /**
     * This stub only stores the data and redraws, while MPAndroidChart's setData also calls
     * notifyDataSetChanged.
     */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This stub only redraws, while MPAndroidChart's LineChart recomputes the axis ranges, the
     * legend and the offsets from the data here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }
}
