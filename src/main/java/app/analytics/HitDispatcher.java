/*
 * Schedules and runs delayed work on the main thread for an owner logger, with the integer kind
 * choosing what the work does. scheduleDispatch cancels any queued run of this instance's runnable
 * and, for a non-negative delay, posts it again on a handler that all instances share.
 * performAction casts the owner to whatever type its kind needs.
 */
package app.analytics;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;

import app.common.Preconditions;
import app.stats.Stats;
import app.tasks.ActionTask;

public final class HitDispatcher {
  /**
   * Shared by every instance and created lazily by getHandler; volatile so the unlocked first read
   * sees a fully published handler.
   */
  public static volatile DispatchHandler handler;
  public final DispatchRunnable dispatchRunnable;
  public volatile long lastDispatchTime;
  public final HitStore store;
  public final InitializedLogger owner;
  public final int kind;

  public final void performAction() {
    switch (kind) {
      // Kind 0 needs a HitService owner and hands work to its task context instead of doing it
      // here.
      case 0: {
        HitService service = (HitService) owner;
        service.submitTask(new ActionTask(1, service), service.taskContext);
        return;
      }
      case 1: {
        HitService service = (HitService) owner;
        try {
          service.database.deleteStaleHits();
          service.refreshDispatch();
        } catch (SQLiteException e) {
          service.logError(e, "Failed to delete stale hits");
        }
        // Reached even when the delete failed, so cleanup keeps recurring after an
        // SQLiteException.
        HitDispatcher cleanupDispatcher = service.cleanupDispatcher;
        Stats stats = ((HitStore) service.store).stats;
        // Run again in one day.
        cleanupDispatcher.scheduleDispatch(86400000L);
        return;
      }
      default: {
        // The default kind needs a ServiceClient owner and only disconnects it if it is still
        // connected.
        Stats.verifyThread();
        ServiceClient client = (ServiceClient) owner;
        if (client.isConnected()) {
          client.log("Inactivity, disconnecting from device AnalyticsService");
          client.disconnect();
        }
        return;
      }
    }
  }

  public final Handler getHandler() {
    if (handler != null) {
      return handler;
    }
    // Double-checked locking on the class, so concurrent first callers create only one handler.
    synchronized (HitDispatcher.class) {
      if (handler == null) {
        DispatchHandler created = new DispatchHandler(store.context.getMainLooper(), 0, false);
        Looper.getMainLooper();
        handler = created;
      }
      return handler;
    }
  }

  public final void scheduleDispatch(long dispatchTime) {
    // Cleared first so that a cancelled or failed schedule leaves no stale time behind.
    lastDispatchTime = 0;

    // Remove queued dispatches.
    getHandler().removeCallbacks(dispatchRunnable);

    // A negative delay only cancels the queued run.
    if (dispatchTime >= 0) {
      store.clock.getClass();
      lastDispatchTime = System.currentTimeMillis();
      if (!getHandler().postDelayed(dispatchRunnable, dispatchTime)) {
        ErrorLogger errorLogger = store.errorLogger;
        HitStore.checkInitialized(errorLogger);
        errorLogger.logFailure(dispatchTime, "Failed to schedule delayed post. time");
      }
    }
  }

  public HitDispatcher(InitializedLogger owner, HitStore store, int kind) {
    this.kind = kind;
    this.owner = owner;
    Preconditions.checkNotNull(store);
    this.store = store;
    // One runnable per instance, so removeCallbacks removes exactly this dispatcher's posts.
    dispatchRunnable = new DispatchRunnable(2, this);
  }
}
