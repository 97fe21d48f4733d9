package dispatch;

import app.intro.AnimatorCallback;
import app.intro.MainWebViewClient;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Posted after the first page load (kind 5, target a MainWebViewClient): the splash animation
 * plays its current loop to the end, and AnimatorCallback(0) then shows the web app. An animation
 * that is not playing (animations off) never ends, so then the web app is shown at once.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        MainWebViewClient client = (MainWebViewClient) this.target;
        LottieAnimationView animation = client.activity.loadingAnimation;
        if (!animation.isAnimating()) {
            client.activity.loadWebApp();
            return;
        }
        animation.setRepeatCount(0);
        animation.addAnimatorListener(new AnimatorCallback(0, client));
    }
}
