/*
 * Keeps the proxy to the bound remote analytics service and sends hits through it. A null
 * analyticsService means not connected: disconnect clears it, isConnected tests it and sendHit
 * refuses to send. Every public entry checks it runs on the runtime thread and that initialization
 * finished. A successful send restarts the stopwatch and reschedules the HitDispatcher.
 */
package app.analytics;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.Checks;
import app.connection.ConnectionTracker;
import app.runtime.AnalyticsRuntime;

public final class AnalyticsServiceClient extends InitializedLogger {
   public final ServiceConnector connection;
   public final HitDispatcher dispatchTimer;
   public AnalyticsServiceProxy analyticsService;
   public final Stopwatch scheduler;

   public AnalyticsServiceClient(ServicesProvider servicesProvider) {
      super(servicesProvider);
      this.scheduler = new Stopwatch(servicesProvider.clock, 0);
      this.connection = new ServiceConnector(this, 0);
      this.dispatchTimer = new HitDispatcher(this, servicesProvider, 2);
   }

   @Override
   public final void onInitialize() {
   }

   /**
    * Unbind errors of the illegal-state or illegal-argument kind are swallowed so local state is
    * still cleared; the worker logs only when a proxy was actually held.
    */
   public final void disconnect() {
      AnalyticsRuntime.checkThread();
      this.checkInitialized();

      try {
         ConnectionTracker connectionManager = ConnectionTracker.getInstance();
         ServicesProvider provider = ((ServicesProvider)this.services);
         connectionManager.unbindService(provider.context, this.connection);
      } catch (IllegalStateException e) {
      } catch (IllegalArgumentException e) {
      }

      if (this.analyticsService != null) {
         this.analyticsService = null;
         AnalyticsWorker workerThread = this.getWorker();
         workerThread.checkInitialized();
         AnalyticsRuntime.checkThread();
         AnalyticsRuntime.checkThread();
         AnalyticsController analyticsClient = (AnalyticsController)workerThread.controller;
         analyticsClient.checkInitialized();
         analyticsClient.verbose("Service disconnected");
      }
   }

   public final boolean isConnected() {
      AnalyticsRuntime.checkThread();
      this.checkInitialized();
      return this.analyticsService != null;
   }

   /**
    * Returns false without sending when no proxy is bound or the remote call throws
    * RemoteException; only success resets the dispatch timer.
    */
   public final boolean sendHit(Hit hit) {
      Checks.checkNotNull(hit);
      AnalyticsRuntime.checkThread();
      this.checkInitialized();
      AnalyticsServiceProxy analyticsService = this.analyticsService;
      if (analyticsService == null) {
         return false;
      }
      String target;
      // The hit's alternate flag picks which configured target string goes into the parcel.
      if (hit.alternate) {
         AnalyticsRuntime sharedConstants = ((ServicesProvider)this.services).runtime;
         target = (String)AnalyticsSettings.ALTERNATE_TARGET.get();
      } else {
         AnalyticsRuntime sharedConstants = ((ServicesProvider)this.services).runtime;
         target = (String)AnalyticsSettings.DEFAULT_TARGET.get();
      }

      List list = Collections.emptyList();

      try {
         Map params = hit.params;
         long timestamp = hit.timestamp;
         // Writes, in order, the params map, timestamp, target and the empty typed list, then
         // sends them as transaction code 1.
         Parcel parcel = analyticsService.obtainData();
         parcel.writeMap(params);
         parcel.writeLong(timestamp);
         parcel.writeString(target);
         parcel.writeTypedList(list);
         analyticsService.transact(parcel, 1);
         this.resetDispatchTimer();
         return true;
      } catch (RemoteException e) {
         this.verbose("Failed to send hits to AnalyticsService");
         return false;
      }
   }

   /**
    * Reads DISPATCH_DELAY fresh on each call, so a changed setting applies at the next reset.
    */
   public final void resetDispatchTimer() {
      this.scheduler.start();
      AnalyticsRuntime sharedConstants = ((ServicesProvider)this.services).runtime;
      long delay = (Long)AnalyticsSettings.DISPATCH_DELAY.get();
      this.dispatchTimer.scheduleDispatch(delay);
   }
}
