/*
 * Checks MaintenanceActivity's retry button against the server's maintenance switch. While
 * maintenance is on, a tap clears the label, shows a spinner in the text colour, then restores the
 * label and shows a toast without leaving the screen. Once maintenance is off, a tap starts
 * MainActivity and finishes. WebMainActivityTest.started does the waiting for that intent.
 */
package com.bradania.saraf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MaintenanceActivityTest extends StandInTest {

    @Test
    public void retryShowsLoadingAndReturnsToMainOnceMaintenanceIsOff() {
        server.maintenance = true;
        MaintenanceActivity still = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        still.retryButton.performClick();
        assertTrue(still.retryButton.loading);
        assertEquals("", still.retryButton.getText().toString());
        // a button, not plain text, whose spinner shows in the label's colour
        assertNotNull(still.retryButton.getBackground());
        assertEquals(still.retryButton.getCurrentTextColor(), still.retryButton.loaderDrawable.paint.getColor());
        // The check answers off the main thread, so waitFor keeps idling the looper until loading
        // turns off.
        waitFor(() -> !still.retryButton.loading);
        assertEquals("سرویس در حال بروزرسانی\u200c است. لطفا دقایقی دیگر مراجعه کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(still.getString(R.string.retry), still.retryButton.getText().toString());
        // While maintenance is on, no screen may be started.
        assertEquals(null, shadowOf(still).peekNextStartedActivity());
        // a second tap loads again, and a label set afterwards stays on the next draw
        still.retryButton.performClick();
        assertTrue(still.retryButton.loading);
        waitFor(() -> !still.retryButton.loading);
        still.retryButton.setText("دوباره");
        still.retryButton.draw(new Canvas());
        assertEquals("دوباره", still.retryButton.getText().toString());

        server.maintenance = false;
        MaintenanceActivity off = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        off.retryButton.performClick();
        // started skips unrelated intents until MainActivity's appears, or times out after ten
        // seconds.
        WebMainActivityTest.started(off, MainActivity.class);
        assertTrue(off.isFinishing());
        // loading must be cleared even when the tap leads away from the screen.
        assertFalse(off.retryButton.loading);
    }
}
