// Plain stand-in for the AdTrace attribution SDK (an attribution service, not rebuilt): keeps the config it is started with.
package io.adtrace.sdk;

public class AdTrace {
    private static AdTraceConfig config;

    public static void onCreate(AdTraceConfig adTraceConfig) {
        config = adTraceConfig;
    }
}
