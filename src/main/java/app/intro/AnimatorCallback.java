/*
 * Animator listener whose behaviour depends on kind. Kind 0 holds a MainWebViewClient and, when
 * the animation ends, calls loadWebApp on that client's activity. Any other kind holds a
 * ProgressArcDrawable and updates its arc state on each repeat. Start and cancel do nothing.
 */
package app.intro;

import android.animation.Animator;

import app.loader.ProgressArcDrawable;

public final class AnimatorCallback implements Animator.AnimatorListener {

    public final int kind;

    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((MainWebViewClient) this.target).activity.loadWebApp();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                ProgressArcDrawable progressArcDrawable = (ProgressArcDrawable) this.target;
                // Each repeat flips growing. Only when it turns true does startAngle move on by 40
                // degrees, wrapped below 360, so 340 becomes 20.
                boolean growing = !progressArcDrawable.growing;
                progressArcDrawable.growing = growing;
                if (growing) {
                    progressArcDrawable.startAngle = (progressArcDrawable.startAngle + 40.0f) % 360.0f;
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
