// Stand-in for the Bazaar store's install-referrer lookup, which cannot be had here: it finds no referrer.
package app.tasks;

import app.ui.ReferrerTracker;

public final class ReferrerRunnable implements Runnable {
    public final int kind;
    public final ReferrerTracker tracker;

    public ReferrerRunnable(int kind, ReferrerTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void run() {
    }
}
