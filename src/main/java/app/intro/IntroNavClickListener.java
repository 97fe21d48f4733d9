package app.intro;

import android.os.Bundle;
import android.view.View;

import app.ui.ViewUtils;

import com.bradania.saraf.IntroductionActivity;
import com.bradania.saraf.MainActivity;

public final class IntroNavClickListener implements View.OnClickListener {
    public final int mode;
    public final IntroductionActivity activity;

    public IntroNavClickListener(IntroductionActivity introductionActivity, int i) {
        this.mode = i;
        this.activity = introductionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IntroductionActivity introductionActivity = this.activity;
        switch (this.mode) {
            // Mode 0 moves forward one page. Past the last page, it records the flag and opens
            // MainActivity on the exchange fragment.
            case 0:
                int i = IntroductionActivity.DEFAULT_FLAG;
                int currentItem = introductionActivity.pager.getCurrentItem() + 1;
                if (currentItem < introductionActivity.layoutIds.length) {
                    introductionActivity.pager.setCurrentItem(currentItem);
                    return;
                }
                // The flag is written before MainActivity is started.
                introductionActivity.prefs.preferences.edit().putBoolean("isSplashShown", true).apply();
                int i2 = ViewUtils.defaultValue;
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "exchange");
                ViewUtils.startActivityClearStack(introductionActivity, MainActivity.class, bundle);
                return;
            default:
                // Any other mode moves back one page. Skip becomes invisible (4) on the first page
                // and visible (0) on the others.
                int i3 = IntroductionActivity.DEFAULT_FLAG;
                int currentItem2 = introductionActivity.pager.getCurrentItem() - 1;
                introductionActivity.skipButton.setVisibility(currentItem2 == 0 ? 4 : 0);
                introductionActivity.pager.setCurrentItem(currentItem2);
                return;
        }
    }
}
