/*
 * Opens ExactCurrency the way the list screens do, with image, name, item and type extras, and
 * checks the price, change, chart and tutorial it shows for the test server's data. open waits
 * until the loading dialog is gone and the chart holds 7 points, the default range; points reads
 * the size of the chart's first data set. The tests cover switching among the 7, 30 and 90 day
 * ranges, the crypto dollar and rial display, a late chart answer for another range, and a
 * tutorial that shows on the first open only.
 */
package com.bradania.saraf.Activities.Exacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import com.bradania.saraf.Models.ChartModel;
import com.bradania.saraf.StandInTest;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.mikephil.charting.data.LineDataSet;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;

public class ExactCurrencyTest extends StandInTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** As the currency, gold and crypto lists open it. */
    private ExactCurrency open(String item, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExactCurrency.class)
                .putExtra("image", server.url() + "img/x.png").putExtra("name", "نام").putExtra("item", item).putExtra("type", type);
        ExactCurrency page = Robolectric.buildActivity(ExactCurrency.class, intent).setup().get();
        // Waiting on the point count as well makes sure the default 7-day chart is drawn, not only
        // that loading has ended.
        waitFor(() -> !page.dialog.isShowing() && points(page) == 7);
        return page;
    }

    private static int points(ExactCurrency page) {
        // Returns 0 while the chart has no data yet, so waitFor can poll it before the first
        // answer arrives.
        return page.lineChartView.getData() == null ? 0
                : ((LineDataSet) page.lineChartView.getData().getDataSetByIndex(0)).getValues().size();
    }

    /**
     * Native graphics mode makes Robolectric really draw the buttons into a bitmap, which
     * shownColour needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsPricesAndSwitchesChartRange() {
        ExactCurrency page = open("usd", "arz");
        assertEquals(NumberFormat.getInstance().format(585000), page.exactCurrentPrice.getText().toString());
        assertEquals("1,200 ریال", page.exactChange.getText().toString());
        assertEquals(View.GONE, page.btc_rial.getVisibility());
        page.day30.performClick();
        waitFor(() -> points(page) == 30);
        // the selected range is set apart by its background, and every label reads on its own
        assertNotEquals(shownColour(page.day7), shownColour(page.day30));
        assertEquals(shownColour(page.day7), shownColour(page.day90));
        // 4.5:1 is the WCAG minimum contrast for normal text; each range button's label colour is
        // checked against the colour its background shows on screen.
        for (Button button : new Button[]{page.day7, page.day30, page.day90})
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), shownColour(button)) >= 4.5);
        page.day90.performClick();
        waitFor(() -> points(page) == 90);
        page.day7.performClick();
        waitFor(() -> points(page) == 7);
    }

    /** The colour the button shows beside its label, over the screen's background. */
    private static int shownColour(View button) {
        // Samples a pixel a tenth of the width in and halfway down, beside the label rather than
        // on it. That pixel is composited over the root view's background so a translucent colour
        // is measured as it is seen. The root background has to be a ColorDrawable, or the cast
        // fails.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return ColorUtils.compositeColors(bitmap.getPixel(button.getWidth() / 10, button.getHeight() / 2),
                ((ColorDrawable) button.getRootView().getBackground()).getColor());
    }

    @Test
    public void cryptoShowsDollarChangeAndRialPrice() {
        ExactCurrency page = open("eth", "crypto");
        NumberFormat nf = NumberFormat.getInstance();
        assertEquals("$", page.cuNameHolder.getText().toString());
        // For crypto, the change is shown in dollars with a trailing $, and a rial price is shown
        // as well.
        assertEquals(nf.format(-12.4) + " $", page.exactChange.getText().toString());
        assertEquals(View.VISIBLE, page.btc_rial.getVisibility());
        // The rial price is the dollar price times the rial rate, truncated: 3420.75 × 585000 =
        // 2,001,138,750 still fits in an int. For btc, 67250.5 × 585000 = 39,341,542,500 exceeds
        // the int range, hence the long cast in the next check.
        assertEquals(nf.format((int) (3420.75 * 585000)) + " ریال", page.exactRial.getText().toString());
        // a rial price beyond the int range
        assertEquals(nf.format((long) (67250.5 * 585000)) + " ریال", open("btc", "crypto").exactRial.getText().toString());
    }

    @Test
    public void lateAnswerForAnotherRangeKeepsTheSelectedChart() throws Exception {
        ExactCurrency page = open("emami", "tala");
        page.day30.performClick();
        waitFor(() -> points(page) == 30);
        ArrayList<ChartModel> week = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            week.add(new ChartModel(new JSONObject().put("id", i).put("time", "d" + i).put("price", 1)));
        // Delivers a 7-point answer as if it arrived late for the week range while 30 days is
        // selected; the chart has to keep its 30 points, so updateChart must ignore data for a
        // range that is no longer selected.
        page.updateChart(true, 7, week);
        assertEquals(30, points(page));
    }

    @Test
    public void chartTutorialRunsOnce() {
        ExactCurrency first = open("usd", "arz");
        // Advances the main looper two seconds so any delayed tutorial has time to be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hasTutorial(first));
        // A second open of the same screen in the same test must not show the tutorial, so whether
        // it has already run outlives the first activity.
        ExactCurrency second = open("usd", "arz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hasTutorial(second));
    }

    /**
     * Checks only the direct children of the window's decor view.
     */
    private static boolean hasTutorial(ExactCurrency page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof TapTargetView)
                return true;
        return false;
    }
}
