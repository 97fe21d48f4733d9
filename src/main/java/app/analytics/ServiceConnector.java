/*
 * Receives Android binding callbacks and client connection callbacks and turns the binder into a
 * service proxy for its owner. On the analytics side, a timely binding stores the proxy in service
 * and a late one goes to the runtime executor. Threads waiting on this object are woken with
 * notifyAll in every case. On the measurement side, a bound proxy is posted to the owner's
 * scheduler, and failure, suspension and disconnect post follow-up tasks there rather than acting
 * inline. connected and service are volatile and changed here only inside synchronized blocks.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import app.common.Checks;
import app.common.ConnectionCallbacks;
import app.common.ConnectionFailedListener;
import app.connection.ConnectionTracker;
import app.measurement.AppComponents;
import app.measurement.ConnectionOwner;
import app.measurement.DiagnosticsLogger;
import app.measurement.MeasurementClient;
import app.measurement.MeasurementService;
import app.measurement.MeasurementServiceClient;
import app.measurement.MeasurementServiceProxy;
import app.measurement.ServiceBoundTask;
import app.measurement.ServiceLostTask;
import app.runtime.AnalyticsRuntime;
import app.tasks.TaskRunnable;

// Kind 0 connects the analytics service, any other kind the measurement service.
public final class ServiceConnector implements ServiceConnection, ConnectionCallbacks, ConnectionFailedListener {
    public final int kind;
    /**
     * Read by the analytics path to tell a timely binding from a late one; the measurement path
     * sets it false whenever binding or connection fails.
     */
    public volatile boolean connected;
    public final ConnectionOwner owner;
    /**
     * Holds the analytics proxy after a timely bind; onConnected reads the same field as a
     * MeasurementClient, and failures reset it to null.
     */
    public volatile Object service;

    public ServiceConnector(ConnectionOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        switch (kind) {
            case 0:
                Checks.checkCallback("AnalyticsServiceConnection.onServiceConnected");
                // The body runs under the lock and ends in notifyAll from finally, so a thread
                // waiting on this object is woken whether the bind succeeded, failed or threw.
                synchronized (this) {
                    try {
                        if (binder == null) {
                            ((AnalyticsServiceClient) this.owner).error("Service connected with null binder");
                        } else {
                            AnalyticsServiceProxy analyticsService = null;
                            try {
                                String descriptor = binder.getInterfaceDescriptor();
                                // Accepts only a binder whose descriptor matches exactly; a local
                                // implementation is used directly, otherwise a proxy is wrapped
                                // around the remote binder.
                                if ("com.google.android.gms.analytics.internal.IAnalyticsService".equals(descriptor)) {
                                    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.analytics.internal.IAnalyticsService");
                                    analyticsService = iInterface instanceof AnalyticsServiceProxy ? (AnalyticsServiceProxy) iInterface : new AnalyticsServiceProxy(binder, "com.google.android.gms.analytics.internal.IAnalyticsService", 0);
                                    ((AnalyticsServiceClient) this.owner).verbose("Bound to IAnalyticsService interface");
                                } else {
                                    ((AnalyticsServiceClient) this.owner).error(descriptor, "Got binder with a wrong descriptor");
                                }
                            } catch (RemoteException remoteException) {
                                ((AnalyticsServiceClient) this.owner).error("Service connect failed to get IAnalyticsService");
                            }
                            if (analyticsService != null) {
                                // A false flag means the callback came after the timeout, so the
                                // proxy is not stored but submitted to the executor as task kind
                                // 3.
                                if (!this.connected) {
                                    ((AnalyticsServiceClient) this.owner).warn("onServiceConnected received after the timeout limit");
                                    AnalyticsRuntime runtime = ((AnalyticsServiceClient) this.owner).getRuntime();
                                    TaskRunnable task = new TaskRunnable(this, 3, analyticsService);
                                    ((AnalyticsExecutor) runtime.executor).submit(task);
                                } else {
                                    this.service = analyticsService;
                                }
                            } else {
                                // Without a usable proxy the client unbinds its own connection,
                                // ignoring an IllegalArgumentException.
                                try {
                                    ConnectionTracker tracker = ConnectionTracker.getInstance();
                                    AnalyticsServiceClient client = (AnalyticsServiceClient) this.owner;
                                    tracker.unbindService(((ServicesProvider) client.services).context, client.connection);
                                } catch (IllegalArgumentException illegalArgumentException) {
                                }
                            }
                        }
                    } finally {
                        this.notifyAll();
                    }
                }
                return;
            default:
                Checks.checkCallback("MeasurementServiceConnection.onServiceConnected");
                synchronized (this) {
                    // A null binder only clears connected and logs; unlike the wrong-descriptor
                    // and remote-failure cases below, no unbind is attempted.
                    if (binder == null) {
                        this.connected = false;
                        ((MeasurementServiceClient) this.owner).logger().error.log("Service connected with null binder");
                        return;
                    }
                    MeasurementService measurementService = null;
                    try {
                        String descriptor = binder.getInterfaceDescriptor();
                        if ("com.google.android.gms.measurement.internal.IMeasurementService".equals(descriptor)) {
                            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                            // Same descriptor check as the analytics path, using the local
                            // interface when it already implements MeasurementService.
                            if (iInterface instanceof MeasurementService) {
                                measurementService = (MeasurementService) iInterface;
                            } else {
                                measurementService = new MeasurementServiceProxy(binder);
                            }
                            ((MeasurementServiceClient) this.owner).logger().debug.log("Bound to IMeasurementService interface");
                        } else {
                            ((MeasurementServiceClient) this.owner).logger().error.logValue(descriptor, "Got binder with a wrong descriptor");
                        }
                    } catch (RemoteException remoteException) {
                        ((MeasurementServiceClient) this.owner).logger().error.log("Service connect failed to get IMeasurementService");
                    }
                    // On failure connected is cleared and the client unbinds; on success service
                    // is left untouched and the proxy is posted to the scheduler as a bound task
                    // of kind 0.
                    if (measurementService == null) {
                        this.connected = false;
                        try {
                            ConnectionTracker tracker = ConnectionTracker.getInstance();
                            MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
                            tracker.unbindService(((AppComponents) client.services).context, client.connection);
                        } catch (IllegalArgumentException illegalArgumentException) {
                        }
                    } else {
                        ((MeasurementServiceClient) this.owner).scheduler().post(new ServiceBoundTask(this, measurementService, 0));
                    }
                }
                return;
        }
    }

    @Override
    public final void onConnected() {
        Checks.checkCallback("MeasurementServiceConnection.onConnected");
        synchronized (this) {
            // Expects service to hold a MeasurementClient; a DeadObjectException or
            // IllegalStateException while fetching its remote service is caught rather than thrown
            // to the caller.
            try {
                Checks.checkNotNull((MeasurementClient) this.service);
                MeasurementService measurementService = (MeasurementService) ((MeasurementClient) this.service).getService();
                ((MeasurementServiceClient) this.owner).scheduler().post(new ServiceBoundTask(this, measurementService, 1));
                return;
            } catch (DeadObjectException | IllegalStateException e) {
            }
            // Reached only after one of the caught exceptions, since the success path returns
            // inside the try.
            this.service = null;
            this.connected = false;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Neither kind handles disconnection inline: analytics submits task kind 4 to the runtime
        // executor, and measurement logs and posts task kind 22 to the owner's scheduler.
        switch (kind) {
            case 0:
                Checks.checkCallback("AnalyticsServiceConnection.onServiceDisconnected");
                AnalyticsRuntime runtime = ((AnalyticsServiceClient) this.owner).getRuntime();
                TaskRunnable task = new TaskRunnable(this, componentName, 4, false);
                ((AnalyticsExecutor) runtime.executor).submit(task);
                return;
            default:
                Checks.checkCallback("MeasurementServiceConnection.onServiceDisconnected");
                MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
                client.logger().info.log("Service disconnected");
                client.scheduler().post(new TaskRunnable(this, componentName, 22, false));
                return;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Checks.checkCallback("MeasurementServiceConnection.onConnectionFailed");
        AppComponents appComponents = (AppComponents) ((MeasurementServiceClient) this.owner).services;
        DiagnosticsLogger logger = appComponents.logger;
        // The warning is written only when the logger exists and reports ready; otherwise the
        // failure goes unlogged.
        if (logger == null || !logger.ready) {
            logger = null;
        }
        if (logger != null) {
            logger.warning.logValue(connectionResult, "Service connection failed");
        }
        // State is cleared under the lock before the lost-service task of kind 0 is posted.
        synchronized (this) {
            this.connected = false;
            this.service = null;
        }
        ((MeasurementServiceClient) this.owner).scheduler().post(new ServiceLostTask(this, 0));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Suspension leaves connected and service as they are and only posts a lost-service task
        // of kind 1, unlike onConnectionFailed, which clears state and uses kind 0.
        Checks.checkCallback("MeasurementServiceConnection.onConnectionSuspended");
        MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
        client.logger().info.log("Service connection suspended");
        client.scheduler().post(new ServiceLostTask(this, 1));
    }
}
