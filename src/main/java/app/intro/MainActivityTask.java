package app.intro;

import com.bradania.saraf.MainActivity;

/**
 * The action value selects the work: 1 plays the activity's loadingAnimation, and any other
 * value, including 0, clears exitPressed.
 */
public final class MainActivityTask implements Runnable {

    public final int action;

    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.exitPressed = false;
                return;
            case 1:
                this.activity.loadingAnimation.playAnimation();
                return;
            default:
                this.activity.exitPressed = false;
                return;
        }
    }
}
