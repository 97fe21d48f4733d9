/*
 * Holds a lock, a dispatch interval of sixty seconds by default, and a last timestamp.
 */
package app.analytics;

public final class DispatchConfig {

    public final Object lock = new Object();
    public double intervalSeconds = 60;
    public long lastTime;
}
