// Plain stand-in for WebEngage's analytics calls (an analytics service, not rebuilt).
package com.webengage.sdk.android;

import android.app.Activity;
import android.content.Intent;

public class Analytics {
    public void installed(Intent intent) {
    }

    public void start(Activity activity) {
    }

    public void stop(Activity activity) {
    }
}
