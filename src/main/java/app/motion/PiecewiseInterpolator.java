/*
 * Interpolates linearly between equally spaced samples in values, mapping a fraction from 0 to 1
 * across them. Subclasses supply the array.
 */
package app.motion;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {

        super();

        this.values = values;
        // values needs at least two entries so the step between samples is finite and a following
        // sample exists.
        this.step = 1.0f / (this.values.length - 1);
    }

    @Override
    public final float getInterpolation(final float fraction) {

        // Fractions outside (0, 1) clamp to 0 and 1, whatever the first and last samples are.
        if (fraction >= 1) return 1;
        else if (fraction <= 0) return 0;

        // The index is capped at length - 2 so index + 1 stays in range. For example, five values
        // give step 0.25, and a fraction of 0.6 picks index 2 with segment progress 0.4.
        final int index = Math.min((int) (fraction * (this.values.length - 1)), this.values.length - 2);
        final float segmentProgress = (fraction - (step * index)) / step;
        final float start = this.values[index];

        return start + (this.values[index + 1] - start) * segmentProgress;
    }
}
