/*
 * Shows a highlighted chart point's value and its x-axis label in two text views, and draws the
 * marker centred above that point. The caller passes a label list whose positions match the
 * entries' x values. It also passes a flag that picks three decimal places or none for the value.
 */
package com.bradania.saraf.Charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.bradania.saraf.R;

import java.util.ArrayList;

public class ChartMarkerView extends MarkerView {

    /**
     * Both views are found once in the constructor from the layout passed to super, so that layout
     * must contain feeContent and dateContent.
     */
    private TextView feeContent;
    private TextView dateContent;
    ArrayList<String> xlables;
    boolean isCryptoCurrency;

    public ChartMarkerView(Context context, int layoutResource, ArrayList<String> xlables, boolean isCryptoCurrency) {
        super(context, layoutResource);
        feeContent = findViewById(R.id.feeContent);
        dateContent = findViewById(R.id.dateContent);
        this.xlables = xlables;
        this.isCryptoCurrency = isCryptoCurrency;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A candle entry shows its high price and any other entry shows its y value. Both branches
        // look the label up by the entry's x cast to int, so x 4.0 reads xlables.get(4) and must
        // fall inside the list.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            if (isCryptoCurrency)
                feeContent.setText("" + Utils.formatNumber(ce.getHigh(), 3, true));
            else
                feeContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));

            dateContent.setText(xlables.get((int) e.getX()));
        } else {
            if (isCryptoCurrency)
                feeContent.setText("" + Utils.formatNumber(e.getY(), 3, true));
            else
                feeContent.setText("" + Utils.formatNumber(e.getY(), 0, true));

            dateContent.setText(xlables.get((int) e.getX()));
        }

        // MarkerView's own refreshContent measures and lays the marker out again after the text
        // has changed.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so the bottom centre
        // of a 200x80 marker lands on the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
