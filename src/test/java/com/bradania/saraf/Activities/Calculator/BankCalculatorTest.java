/*
 * Checks that BankCalculatorActivity groups the typed amount with separators and recomputes
 * monthly and yearly interest on each text change, showing -- when an input is empty or not a
 * number.
 */
package com.bradania.saraf.Activities.Calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankCalculatorTest {

    @Test
    public void computesMonthlyAndYearlyInterest() {
        BankCalculatorActivity page = Robolectric.buildActivity(BankCalculatorActivity.class).setup().get();
        page.val_sarmaye.setText("100000000");
        assertEquals("100,000,000", page.val_sarmaye.getText().toString());
        assertEquals("--", page.res_saliane.getText().toString());
        page.val_sood.setText("18");
        // 18 percent of 100,000,000 gives 18,000,000 a year, and 18,000,000 / 12 gives 1,500,000 a
        // month.
        assertEquals("1,500,000 ریال", page.res_mahiane.getText().toString());
        assertEquals("18,000,000 ریال", page.res_saliane.getText().toString());
        // Clearing the amount resets both results to --, not to zero.
        page.val_sarmaye.setText("");
        assertEquals("--", page.res_mahiane.getText().toString());
        assertEquals("--", page.res_saliane.getText().toString());
        // text that is no number yet counts as 0
        page.val_sood.setText(".");
        page.val_sarmaye.setText("-");
        assertEquals("--", page.res_mahiane.getText().toString());
    }
}
