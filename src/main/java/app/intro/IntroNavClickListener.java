/*
 * Click handler for the intro pager buttons that switches on mode. Mode 0 advances a page and,
 * past the last page, marks the intro as shown and opens MainActivity with the back stack cleared.
 * Any other mode steps back a page and updates the skip button.
 */
package app.intro;

import android.os.Bundle;
import android.view.View;

import app.ui.ViewUtils;

import com.bradania.saraf.IntroductionActivity;
import com.bradania.saraf.MainActivity;

public final class IntroNavClickListener implements View.OnClickListener {
    public final int mode;
    public final IntroductionActivity activity;

    public IntroNavClickListener(IntroductionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IntroductionActivity introductionActivity = this.activity;
        switch (this.mode) {
            case 0:
                int currentItem = introductionActivity.pager.getCurrentItem() + 1;
                // Example: with three layouts and the pager on index 2, the next index 3 is not
                // below 3, so the intro finishes.
                if (currentItem < introductionActivity.layoutIds.length) {
                    introductionActivity.pager.setCurrentItem(currentItem);
                    return;
                }
                // apply() writes the flag asynchronously before MainActivity starts with fragment
                // "exchange" and a cleared stack.
                introductionActivity.prefs.preferences.edit().putBoolean("isSplashShown", true).apply();
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "exchange");
                ViewUtils.startActivityClearStack(introductionActivity, MainActivity.class, bundle);
                return;
            default:
                // Any other mode moves back one page. Skip becomes invisible on the first page and
                // visible on the others.
                int previousItem = introductionActivity.pager.getCurrentItem() - 1;
                introductionActivity.skipButton.setVisibility(previousItem == 0 ? View.INVISIBLE : View.VISIBLE);
                introductionActivity.pager.setCurrentItem(previousItem);
                return;
        }
    }
}
