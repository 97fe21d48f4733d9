// Plain stand-in for AdTrace's attribution callback (an attribution service, not rebuilt).
package io.adtrace.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdTraceAttribution attribution);
}
