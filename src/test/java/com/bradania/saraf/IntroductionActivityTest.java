/*
 * Walks IntroductionActivity through its three slides with the next, skip and back controls. It
 * then checks that the last next tap saves isSplashShown, opens MainActivity and finishes, and
 * that a later launch goes straight to MainActivity. settle idles the main looper for a second
 * after each move, so the pager's page change and fragment creation have run before slide reads
 * them.
 */
package com.bradania.saraf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The page's own slide, as its fragment shows it. */
    private static String slide(IntroductionActivity intro, int page) {
        // The lookup relies on each fragment being tagged "f" plus its position, as a
        // FragmentStateAdapter does with default item ids. The fragment's root view must itself be
        // the TextView, or the cast fails.
        Fragment fragment = intro.getSupportFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) fragment.getView()).getText().toString();
    }

    @Test
    public void introShowsThreeSlidesOnceThenOpensTheMainWebScreen() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        settle();
        assertEquals(3, intro.pager.getAdapter().getItemCount());
        assertEquals(intro.getString(R.string.intro_slide1), slide(intro, 0));
        // Skip is hidden on the first slide and shown from the second one on.
        assertEquals(View.INVISIBLE, intro.skipButton.getVisibility());

        intro.nextButton.performClick();
        settle();
        assertEquals(intro.getString(R.string.intro_slide2), slide(intro, 1));
        assertEquals(View.VISIBLE, intro.skipButton.getVisibility());
        assertEquals(intro.getColor(R.color.gold), intro.subtitleView.getCurrentTextColor());
        // Skip returns the pager to page 0 rather than leaving the intro, as the next assertion
        // checks.
        intro.skipButton.performClick();
        settle();
        assertEquals(0, intro.pager.getCurrentItem());

        intro.nextButton.performClick();
        intro.nextButton.performClick();
        settle();
        assertEquals(intro.getString(R.string.intro_slide3), slide(intro, 2));
        assertEquals("شروع برنامه", intro.nextButton.getText().toString());
        // On the last slide, back steps to the previous page instead of closing. The next tap only
        // returns to page 2 and starts nothing.
        intro.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, intro.pager.getCurrentItem());
        intro.nextButton.performClick();
        assertEquals(null, shadowOf(intro).peekNextStartedActivity());

        // Only a next tap while the last page is showing saves the flag, starts MainActivity and
        // finishes.
        intro.nextButton.performClick();
        // The flag is read through a fresh PrefsHelper, so it must be stored in preferences and
        // not only held by the activity.
        assertTrue(new PrefsHelper(intro, 1).preferences.getBoolean("isSplashShown", false));
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // a later start goes straight to the main web screen
        IntroductionActivity again = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
