/*
 * Opens ExactStock with a code extra, as the stock list does, and checks the figures it shows for
 * the test server's data, or that an unknown code finishes the page. open waits only for the
 * loading dialog to close, so the success and failure answers both have to dismiss it.
 */
package com.bradania.saraf.Activities.Exacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradania.saraf.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;

public class ExactStockTest extends StandInTest {

    /** As the stock list opens it. */
    private ExactStock open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExactStock.class).putExtra("code", code);
        ExactStock page = Robolectric.buildActivity(ExactStock.class, intent).setup().get();
        // Waiting on the dialog alone means the figures must already be set by the time it closes.
        waitFor(() -> !page.loadingDialog.isShowing());
        return page;
    }

    @Test
    public void showsTheStocksFigures() {
        ExactStock page = open("IRO1FOLD0001");
        NumberFormat nf = NumberFormat.getInstance();
        assertEquals("فولاد", page.stockExactNamadHolder.getText().toString());
        assertEquals("فولاد مبارکه اصفهان", page.stockExactNameHolder.getText().toString());
        // The last and closing prices are each shown with their change in brackets, and every
        // number is formatted with the default NumberFormat.
        assertEquals(nf.format(5420) + " (" + nf.format(80) + ")", page.stockAkharin.getText().toString());
        assertEquals(nf.format(5350) + " (" + nf.format(70) + ")", page.stockPayani.getText().toString());
        // Volume and value are shortened to one decimal with an M or B suffix.
        assertEquals("85.0M", page.stockExactHajm.getText().toString());
        assertEquals("459.0B", page.stockExactArzesh.getText().toString());
        assertEquals(nf.format(5410), page.stockExactBestTaqaza.getText().toString());
        assertEquals(nf.format(5430), page.stockExactBestArze.getText().toString());
    }

    @Test
    public void unknownStockClosesThePage() {
        // An unknown code is expected to make the page finish itself once loading ends.
        assertTrue(open("NOSUCHCODE").isFinishing());
    }
}
