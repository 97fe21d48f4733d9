package app.intro;

import app.util.UiUtils;

import com.bradania.saraf.IntroductionActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * mode 0 styles the intro screen held in listeners. Mode 1 calls b(false) on a c_2. Mode 2, from
 * the no-argument constructor, fans out to a list of n0.i_2 callbacks.
 */
public final class PageChangeDispatcher extends n0.i_2 {
    public final Object listeners;
    public final int mode;

    private final void noOpPageEvent(int i) {
    }

    private final void noOpPageScroll(int i, float f, int i2) {
    }

    @Override // n0.i_2
    public final void a(int i) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                ((androidx.viewpager2.adapter.c_2) this.listeners).b(false);
                return;
            default:
                // The ArrayList iterator is fail-fast. A callback that adds or removes callbacks
                // during dispatch can raise ConcurrentModificationException, which is rethrown
                // with its cause kept.
                try {
                    Iterator it = ((ArrayList) this.listeners).iterator();
                    while (it.hasNext()) {
                        ((n0.i_2) it.next()).a(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // n0.i_2
    public void b(int i, float f, int i2) {
        switch (this.mode) {
            case 0:
                return;
            // Scroll events are forwarded only in mode 2. Mode 1 ignores them, unlike a and c.
            case 2:
                try {
                    Iterator it = ((ArrayList) this.listeners).iterator();
                    while (it.hasNext()) {
                        ((n0.i_2) it.next()).b(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override // n0.i_2
    public final void c(int i) {
        Object obj = this.listeners;
        switch (this.mode) {
            case 0:
                IntroductionActivity introductionActivity = (IntroductionActivity) obj;
                // Pages 0, 1 and 2 give attribute 2130903368 to the title, subtitle and
                // description respectively. The other two views get 2130903379.
                if (i == 0) {
                    introductionActivity.titleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903368));
                    introductionActivity.subtitleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                    introductionActivity.descriptionView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                } else if (i == 1) {
                    introductionActivity.titleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                    introductionActivity.subtitleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903368));
                    introductionActivity.descriptionView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                } else if (i == 2) {
                    introductionActivity.titleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                    introductionActivity.subtitleView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903379));
                    introductionActivity.descriptionView.setTextColor(UiUtils.resolveColor(introductionActivity, 2130903368));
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
            case 1:
                ((androidx.viewpager2.adapter.c_2) obj).b(false);
                return;
            default:
                try {
                    Iterator it = ((ArrayList) obj).iterator();
                    while (it.hasNext()) {
                        ((n0.i_2) it.next()).c(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    public PageChangeDispatcher() {
        this.mode = 2;
        // 3 is only the initial capacity, and the list grows as callbacks are added.
        this.listeners = new ArrayList(3);
    }

    public PageChangeDispatcher(int i, Object obj) {
        this.mode = i;
        this.listeners = obj;
    }
}
