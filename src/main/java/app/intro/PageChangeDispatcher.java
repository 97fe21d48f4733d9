/*
 * Page-change callback for ViewPager2 that acts only in onPageSelected with mode 0, where it
 * restyles the intro screen held in target. The scroll callbacks and every other mode do nothing.
 * Colours are resolved from theme attributes on each selection, so they follow the activity's
 * current theme.
 */
package app.intro;

import app.ui.ViewUtils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.bradania.saraf.R;

import com.bradania.saraf.IntroductionActivity;

/**
 * mode 0 styles the intro screen held in target.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Cast to IntroductionActivity only in mode 0, so other modes may carry any object.
     */
    public final Object target;
    public final int mode;

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                return;
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        switch (this.mode) {
            case 0:
                IntroductionActivity introductionActivity = (IntroductionActivity) this.target;
                // Pages 0, 1 and 2 give attribute introTextActive to the title, subtitle and
                // description respectively. The other two views get introTextInactive.
                if (position == 0) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                } else if (position == 1) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                } else if (position == 2) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                }
                // On the last page the next button reads "start the app". The early return skips
                // the skip-button update, so skip keeps whatever visibility the previous page set.
                // Example: with four layouts, position 3 shows the start label, while position 0
                // hides skip and shows "next". With a single layout, position 0 is also the last
                // page, so skip is left untouched.
                if (position == introductionActivity.layoutIds.length - 1) {
                    introductionActivity.nextButton.setText("شروع برنامه");
                    return;
                }
                // Skip is invisible on the first page and visible elsewhere.
                introductionActivity.skipButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                introductionActivity.nextButton.setText("بعدی");
                return;
        }
    }

    /**
     * Takes mode first and target second, the reverse of the field order.
     */
    public PageChangeDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
