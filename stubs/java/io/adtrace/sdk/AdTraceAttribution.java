// Plain stand-in for AdTrace's attribution record (an attribution service, not rebuilt).
package io.adtrace.sdk;

public class AdTraceAttribution {
    public String network;
    public String adgroup;
    public String campaign;
    public String creative;
}
