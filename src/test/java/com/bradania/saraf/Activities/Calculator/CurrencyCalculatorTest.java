/*
 * Opens CurrencyCalculatorActivity against the test server and checks conversion both ways. After
 * loading, both spinners hold three entries. An amount of 1000 is regrouped in place and converted
 * with the server's rates. The reverse button swaps both the spinner selections and the direction
 * of the conversion, and a lone decimal point gives zero.
 */
package com.bradania.saraf.Activities.Calculator;

import static org.junit.Assert.assertEquals;

import com.bradania.saraf.StandInTest;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.NumberFormat;

public class CurrencyCalculatorTest extends StandInTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void convertsWithTheServersRateAndSwaps() {
        CurrencyCalculatorActivity page = Robolectric.buildActivity(CurrencyCalculatorActivity.class).setup().get();
        waitFor(() -> !page.dialog.isShowing());
        assertEquals(3, page.spinner_calc_1.getCount());
        assertEquals(3, page.spinner_calc_2.getCount());
        page.in_mabda.setText("1000");
        // Typing 1000 is rewritten in place with a grouping separator, yet the conversion below
        // still reads it as 1000.
        assertEquals("1,000", page.in_mabda.getText().toString());
        // The result is amount × source rate / target rate, here 1000 × 585000 / 632000.
        String usdInEur = NumberFormat.getInstance().format(1000 * 585000.0 / 632000);
        waitFor(() -> page.out_maqsad.getText().toString().equals(usdInEur));

        // reverse recomputes at once, so the result switches to 1000 × 632000 / 585000.
        page.reverse.performClick();
        String eurInUsd = NumberFormat.getInstance().format(1000 * 632000.0 / 585000);
        waitFor(() -> page.out_maqsad.getText().toString().equals(eurInUsd));
        // After the swap, the first spinner sits on position 1 and the second on position 0.
        assertEquals(1, page.spinner_calc_1.getSelectedItemPosition());
        assertEquals(0, page.spinner_calc_2.getSelectedItemPosition());
        // an amount begun with its decimal point counts as 0
        page.in_mabda.setText(".");
        assertEquals(NumberFormat.getInstance().format(0), page.out_maqsad.getText().toString());
    }
}
