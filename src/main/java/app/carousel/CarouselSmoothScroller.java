/*
 * Extends t_2 with behaviour chosen by kind. Kind 0 takes its scroll direction from a
 * CarouselLayoutManager and reports zero snap offsets. Kind 1 works with a v_2 snap helper: it
 * caps per-distance time and fills the target action with the helper's snap distances. Every other
 * case falls through to the base class.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

import f0.N_2;
import f0.t_2;
import f0.v_2;

public final class CarouselSmoothScroller extends t_2 {
    public final int kind;
    /**
     * The target's type must match kind: a CarouselLayoutManager for 0 and a v_2 for 1. Each
     * method casts it, so a mismatched pair throws ClassCastException at first use.
     */
    public final Object target;

    @Override // f0.t_2
    public float d(DisplayMetrics displayMetrics) {
        switch (this.kind) {
            case 1:
                // Example: at 440 dpi this gives 100/440 ≈ 0.227, so a denser screen gives a
                // smaller per-pixel value.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.d(displayMetrics);
        }
    }

    @Override // f0.t_2
    public int e(int i) {
        switch (this.kind) {
            case 1:
                // Limits the computed time to at most 100, however far the scroll.
                return Math.min(100, super.e(i));
            default:
                return super.e(i);
        }
    }

    @Override // f0.t_2
    public PointF f(int i) {
        switch (this.kind) {
            case 0:
                return ((CarouselLayoutManager) this.target).a(i);
            default:
                return super.f(i);
        }
    }

    @Override // f0.t_2
    public void h(View view, N_2 action) {
        switch (this.kind) {
            case 1:
                v_2 snapHelper = (v_2) this.target;
                int[] distances = snapHelper.b(snapHelper.a.getLayoutManager(), view);
                int i = distances[0];
                int i2 = distances[1];
                // The duration is e(larger absolute distance) divided by 0.3356 and rounded up.
                // Example: dx=300, dy=0, e capped at 100 → 100/0.3356 ≈ 297.97 → 298. The action
                // is filled only when the duration is positive, so a zero-distance snap leaves it
                // unchanged.
                int time = (int) Math.ceil(e(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356);
                if (time > 0) {
                    DecelerateInterpolator decelerateInterpolator = this.j;
                    action.a = i;
                    action.b = i2;
                    action.c = time;
                    action.e = decelerateInterpolator;
                    action.f = true;
                    return;
                }
                return;
            default:
                super.h(view, action);
                return;
        }
    }

    public CarouselSmoothScroller(Object obj, Context context, int i) {
        super(context);
        this.kind = i;
        this.target = obj;
    }

    @Override // f0.t_2
    public int b(View view, int i) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.b(view, i);
        }
    }

    @Override // f0.t_2
    public int c(View view, int i) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.c(view, i);
        }
    }
}
