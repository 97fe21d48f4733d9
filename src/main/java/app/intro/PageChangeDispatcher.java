package app.intro;

import app.ui.ViewUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.bradania.saraf.R;

import com.bradania.saraf.IntroductionActivity;

/**
 * mode 0 styles the intro screen held in listeners.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final Object listeners;
    public final int mode;

    private final void noOpPageEvent(int i) {
    }

    private final void noOpPageScroll(int i, float f, int i2) {
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                return;
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int i, float f, int i2) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        Object obj = this.listeners;
        switch (this.mode) {
            case 0:
                IntroductionActivity introductionActivity = (IntroductionActivity) obj;
                // Pages 0, 1 and 2 give attribute introTextActive to the title, subtitle and
                // description respectively. The other two views get introTextInactive.
                if (i == 0) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                } else if (i == 1) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                } else if (i == 2) {
                    introductionActivity.titleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.subtitleView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextInactive));
                    introductionActivity.descriptionView.setTextColor(ViewUtils.resolveThemeAttr(introductionActivity, R.attr.introTextActive));
                } else {
                    int i2 = IntroductionActivity.DEFAULT_FLAG;
                    introductionActivity.getClass();
                }
                // On the last page, only the button text changes and the method returns early, so
                // skip visibility stays as it was.
                if (i == introductionActivity.layoutIds.length - 1) {
                    introductionActivity.nextButton.setText("شروع برنامه");
                    return;
                }
                // Skip is invisible (4) on the first page and visible (0) elsewhere.
                introductionActivity.skipButton.setVisibility(i == 0 ? 4 : 0);
                introductionActivity.nextButton.setText("بعدی");
                return;
        }
    }

    public PageChangeDispatcher(int i, Object obj) {
        this.mode = i;
        this.listeners = obj;
    }
}
