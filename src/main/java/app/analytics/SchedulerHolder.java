package app.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Holds a single-threaded scheduled executor and the future of its pending task.
 */
public final class SchedulerHolder {
  public final ScheduledExecutorService executor;
  /**
   * Null until a task is scheduled.
   */
  public ScheduledFuture pendingFuture;

  public SchedulerHolder() {
    // One thread, so scheduled tasks never overlap; the wrapper blocks reconfiguring the pool.
    executor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
    pendingFuture = null;
  }
}
