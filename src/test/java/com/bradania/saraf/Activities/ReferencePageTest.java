/*
 * Checks under Robolectric that each of ReferencePage's four source buttons starts a view intent
 * for its own site, and that the back button finishes the screen. The buttons and sites arrays are
 * paired by index, so adding a source means adding to both at the same position.
 */
package com.bradania.saraf.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradania.saraf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferencePageTest {

    @Test
    public void buttonsOpenTheirSourcesAndBackCloses() {
        ReferencePage page = Robolectric.buildActivity(ReferencePage.class).setup().get();
        int[] buttons = {R.id.Ref_mobile, R.id.Ref_currency, R.id.Ref_car, R.id.Ref_btc};
        String[] sites = {"http://zoomit.ir", "http://nerkh-api.ir", "http://car.ir", "http://coinmarketcap.com"};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent its own click started.
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(sites[i], opened.getDataString());
        }
        page.findViewById(R.id.backButtonReference).performClick();
        assertTrue(page.isFinishing());
    }
}
