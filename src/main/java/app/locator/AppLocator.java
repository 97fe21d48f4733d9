package app.locator;

import android.app.Application;

/**
 * Hands the Application to the helpers that need it.
 */
public final class AppLocator {
    public final Application app;

    public AppLocator(Application app) {
        this.app = app;
    }
}
