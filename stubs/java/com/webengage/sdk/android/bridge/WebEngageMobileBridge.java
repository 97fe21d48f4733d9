// Plain stand-in for WebEngage's JavaScript bridge (an analytics service, not rebuilt): an object the page can reach.
package com.webengage.sdk.android.bridge;

import android.content.Context;

public class WebEngageMobileBridge {
    private final Context context;

    public WebEngageMobileBridge(Context context) {
        this.context = context;
    }
}
