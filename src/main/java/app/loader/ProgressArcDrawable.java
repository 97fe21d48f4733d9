/*
 * Spinning arc loader. Two endlessly repeating 1500 ms animators, wired through MultiProperty,
 * move angle toward 360 linearly and arc toward 320 with deceleration, and each step invalidates
 * the drawable. draw combines angle, arc, startAngle and growing into one stroked arc. While
 * growing, the sweep is arc + 20. Otherwise the start advances by arc and the sweep shrinks to 340
 * - arc. start and stop run both animators together, guarded by the running flag.
 */
package app.loader;

import app.intro.AnimatorCallback;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class ProgressArcDrawable extends Drawable implements Animatable {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public final ObjectAnimator angleAnimator;
    public final ObjectAnimator arcAnimator;

    public boolean running;
    public float angle;
    public float arc;
    public float startAngle;
    public boolean growing;

    public final RectF arcBounds = new RectF();
    public final Paint paint;

    public final float strokeWidth;

    public ProgressArcDrawable(int color, float strokeWidth) {

        super();

        this.strokeWidth = strokeWidth;

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);

        // Given one value, the animator starts from the current value read through
        // MultiProperty.get, so angle runs from 0 to 360 and restarts every 1500 ms.
        this.angleAnimator = ObjectAnimator.ofFloat(this, new MultiProperty(Float.class, "angle", 0), 360);
        this.angleAnimator.setInterpolator(linearInterpolator);
        this.angleAnimator.setDuration(1500);
        this.angleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.angleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Deceleration makes the arc lengthen quickly at first and then slow toward 320.
        this.arcAnimator = ObjectAnimator.ofFloat(this, new MultiProperty(Float.class, "arc", 1), 320);
        this.arcAnimator.setInterpolator(decelerateInterpolator);
        this.arcAnimator.setDuration(1500);
        this.arcAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.arcAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The listener is attached only to arcAnimator, and because both animators last 1500 ms,
        // each arc repeat lines up with an angle repeat.
        this.arcAnimator.addListener(new AnimatorCallback(1, this));
    }

    @Override
    public void onBoundsChange(final Rect bounds) {

        super.onBoundsChange(bounds);

        // The rectangle is inset by half the stroke plus half a pixel so the centered stroke stays
        // inside the bounds. For example, bounds (129, 29, 171, 71) with stroke 7 give (133, 33,
        // 167, 67).
        this.arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        this.arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        this.arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        this.arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    @Override
    public void start() {

        // The running flag turns repeated start or stop calls into no-ops, so the animators are
        // not restarted mid-cycle.
        if (isRunning()) return;

        running = true;
        angleAnimator.start();
        arcAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {

        if (!isRunning()) return;

        running = false;
        // cancel leaves angle and arc at their current values, and the next start resumes from
        // there.
        angleAnimator.cancel();
        arcAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public void setAlpha(final int alpha) {

        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@SuppressWarnings("NullableProblems") ColorFilter cf) {

        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {

        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void draw(@SuppressWarnings("NullableProblems") final Canvas canvas) {

        // For example, with angle 90, startAngle 0 and arc 100, growing draws from 90 with a sweep
        // of 120. Shrinking draws from 190 with a sweep of 240, so its end stays 340 degrees past
        // angle - startAngle while the start catches up.
        float startAngle = this.angle - this.startAngle;
        float sweepAngle;

        if (growing) {

            sweepAngle = this.arc + 20;
        }

        else {

            startAngle += this.arc;
            sweepAngle = 360 - this.arc - 20;
        }

        // Passing false draws only the stroked curve, with no wedge lines to the center.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public boolean isRunning() {

        return running;
    }
}
