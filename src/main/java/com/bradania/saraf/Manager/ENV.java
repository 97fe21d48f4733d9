package com.bradania.saraf.Manager;

public class ENV {

    /**
     * Base address of the app's server. Tests and the start command point it at the stand-in
     * server on this machine; route() moves every host the code names onto it.
     */
    public static String SERVER = null;

    public static final String API_SERVER = "https://api.app.example/";

    public static final String PRIVACY_POLICY = "https://app.example/privacy";

    public static final String ADMOB_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    // One ad in this many page changes (App.doRandom).
    public static final double MAIN_TAB_CHANGES_AD_CHANCE = 3;
    public static final double CHILD_TAB_CHANGES_AD_CHANCE = 5;

    /** The given address, or its path on SERVER when SERVER is set. */
    public static String route(String url) {
        if (SERVER == null)
            return url;
        java.net.URI uri = java.net.URI.create(url);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return SERVER.replaceAll("/+$", "") + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
