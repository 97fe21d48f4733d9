/*
 * Listens for layout changes on a view and, only when its bounds actually change, posts an A_2
 * task (kind 4) for the carousel layout manager to the view's message queue.
 */
package app.carousel;

import H.A_2;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        carouselLayoutManager.getClass();
        // When all four edges match their old values, nothing is queued, so re-layouts at the same
        // bounds cause no extra work. Posting instead of acting inline defers the task until after
        // the current layout pass.
        if (i == i5 && i2 == i6 && i3 == i7 && i4 == i8) {
            return;
        }
        view.post(new A_2(4, carouselLayoutManager));
    }
}
