/*
 * Opens CryptoCalculatorActivity against the test server and checks conversion and swapping. Once
 * the loading dialog closes, the second spinner holds two entries. An amount of 0.5 is converted
 * with the two rates the test expects from the server, the reverse button swaps the direction, and
 * a lone decimal point gives zero.
 */
package com.bradania.saraf.Activities.Calculator;

import static org.junit.Assert.assertEquals;

import com.bradania.saraf.StandInTest;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.NumberFormat;

public class CryptoCalculatorTest extends StandInTest {

    @Before
    public void setUp() {
        // Registers Picasso's content provider, which Picasso reads its context from, so the
        // activity's image loading can run under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void convertsWithTheServersRateAndSwaps() {
        CryptoCalculatorActivity page = Robolectric.buildActivity(CryptoCalculatorActivity.class).setup().get();
        waitFor(() -> !page.dialog.isShowing());
        assertEquals(2, page.spinner_calc_2.getCount());
        page.in_mabda.setText("0.5");
        // The expected text is built with the default NumberFormat, so it matches the page in the
        // test's locale: 0.5 × 67250.5 / 3420.75.
        String btcInEth = NumberFormat.getInstance().format(0.5 * 67250.5 / 3420.75);
        waitFor(() -> page.out_maqsad.getText().toString().equals(btcInEth));

        // Swapping source and target makes the same 0.5 convert with the rates in the other order.
        page.reverse.performClick();
        String ethInBtc = NumberFormat.getInstance().format(0.5 * 3420.75 / 67250.5);
        waitFor(() -> page.out_maqsad.getText().toString().equals(ethInBtc));
        // an amount begun with its decimal point counts as 0
        page.in_mabda.setText(".");
        assertEquals(NumberFormat.getInstance().format(0), page.out_maqsad.getText().toString());
    }
}
