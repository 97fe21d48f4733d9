package com.bradania.saraf.Activities.Exacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
        waitFor(() -> !page.dialog.isShowing() && points(page) == 7);
        return page;
    }

    private static int points(ExactCurrency page) {
        return page.lineChartView.getData() == null ? 0
                : ((LineDataSet) page.lineChartView.getData().getDataSetByIndex(0)).getValues().size();
    }

    @Test
    public void showsPricesAndSwitchesChartRange() {
        ExactCurrency page = open("usd", "arz");
        assertEquals(NumberFormat.getInstance().format(585000), page.exactCurrentPrice.getText().toString());
        assertEquals("1,200 ریال", page.exactChange.getText().toString());
        assertEquals(View.GONE, page.btc_rial.getVisibility());
        page.day30.performClick();
        waitFor(() -> points(page) == 30);
        page.day90.performClick();
        waitFor(() -> points(page) == 90);
        page.day7.performClick();
        waitFor(() -> points(page) == 7);
    }

    @Test
    public void cryptoShowsDollarChangeAndRialPrice() {
        ExactCurrency page = open("eth", "crypto");
        NumberFormat nf = NumberFormat.getInstance();
        assertEquals("$", page.cuNameHolder.getText().toString());
        assertEquals(nf.format(-12.4) + " $", page.exactChange.getText().toString());
        assertEquals(View.VISIBLE, page.btc_rial.getVisibility());
        assertEquals(nf.format((int) (3420.75 * 585000)) + " ریال", page.exactRial.getText().toString());
    }

    @Test
    public void lateAnswerForAnotherRangeKeepsTheSelectedChart() throws Exception {
        ExactCurrency page = open("emami", "tala");
        page.day30.performClick();
        waitFor(() -> points(page) == 30);
        ArrayList<ChartModel> week = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            week.add(new ChartModel(new JSONObject().put("id", i).put("time", "d" + i).put("price", 1)));
        page.updateChart(true, 7, week);
        assertEquals(30, points(page));
    }

    @Test
    public void chartTutorialRunsOnce() {
        ExactCurrency first = open("usd", "arz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hasTutorial(first));
        ExactCurrency second = open("usd", "arz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hasTutorial(second));
    }

    private static boolean hasTutorial(ExactCurrency page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof TapTargetView)
                return true;
        return false;
    }
}
