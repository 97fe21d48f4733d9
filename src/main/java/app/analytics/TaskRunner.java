/*
 * Runs one of about eighteen unrelated background jobs from a single Runnable, chosen by taskType
 * in run(). Each constructor stores up to three untyped slots (target, payload, extra), and the
 * branch for that taskType casts them back to the types it needs. A slot holding the wrong type
 * therefore fails with a ClassCastException only when run() executes. The jobs include container
 * loading, resource file reads and writes, storing default event parameters in SQLite, measurement
 * event and property calls, an HTTP fetch handed back through deliverResponse, app instance id
 * lookups, cloud message acknowledgement and lifecycle callback replay.
 */
package app.analytics;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import callbacks.LatchCallback;
import common.Checks;
import dispatch.DispatchRunnable;
import effects.ViewStates;
import insets.InsetsAnimation;
import insets.InsetsAnimations;
import lifecycle.LifecycleFragment;
import lifecycle.SupportLifecycleFragment;
import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.Event;
import measurement.EventDatabase;
import measurement.EventNameMapper;
import measurement.EventParams;
import measurement.EventSerializer;
import measurement.JobCallback;
import measurement.Logger;
import measurement.MeasurementContext;
import measurement.MeasurementService;
import measurement.NetworkCallback;
import measurement.NetworkClient;
import measurement.ParamUtils;
import measurement.RemoteMeasurementService;
import measurement.RemoteServiceClient;
import measurement.ResponseTask;
import measurement.Scheduler;
import measurement.ServiceBinder;
import measurement.UserProperty;
import messaging.CloudMessage;
import messaging.DirectExecutor;
import messaging.MessageRequest;
import messaging.MessengerClient;
import provider.ReplyCallback;
import tasks.PendingTask;
import taskutil.PendingTasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

// Runs one of several small jobs, selected by taskType.
public final class TaskRunner implements Runnable {
    /**
     * Fixed at construction and selects the switch branch in run(). Values 0 to 17 have their own
     * branches. Any other value falls to the default branch, which expects a
     * SupportLifecycleFragment in target and a LifecycleCallback in extra.
     */
    public final int taskType;
    /**
     * Untyped slots whose meaning depends on taskType; for example, type 9 keeps a NetworkClient
     * here, and type 16 keeps a CountDownLatch.
     */
    public Object target;
    public Object payload;
    public Object extra;

    /**
     * Leaves target, payload and extra null. Every branch of run() reads at least one slot, so
     * they must be assigned before the runner executes.
     */
    public TaskRunner(int n) {
        this.taskType = n;
    }

    /**
     * Builds a type 14 runner. The animation argument is not kept; only the view, the j1_22 value
     * and the animator are stored for run().
     */
    public TaskRunner(View view, InsetsAnimation animation, com.google.android.gms.internal.measurement.J1_2 j1_22, ValueAnimator valueAnimator) {
        this.taskType = 14;
        this.payload = view;
        this.extra = j1_22;
        this.target = valueAnimator;
    }

    /**
     * Arguments map in order to target, payload and extra, with the last one choosing the branch.
     */
    public TaskRunner(Object object, Object object2, Object object3, int n) {
        this.taskType = n;
        this.target = object;
        this.payload = object2;
        this.extra = object3;
    }

    /**
     * The order here differs from the other four-argument constructor: the second argument goes to
     * extra and the string goes to payload. For type 0 this gives target = ContainerLoader,
     * payload = container id and extra = load parameter.
     */
    public TaskRunner(Object object, Object object2, String string, int ordinal) {
        this.taskType = ordinal;
        this.extra = object2;
        this.payload = string;
        this.target = object;
    }

    /**
     * Builds a type 9 HTTP fetch. appId must be non-empty or Checks rejects it, but only the url
     * and callback are kept.
     */
    public TaskRunner(NetworkClient client, String appId, URL url, NetworkCallback callback) {
        this.taskType = 9;
        this.target = client;
        Checks.checkNotEmpty(appId);
        this.payload = url;
        this.extra = callback;
    }

    /**
     * Builds a type 16 runner; the latch is passed to the callback attached to the acknowledgement
     * task in run().
     */
    public TaskRunner(Context context, CloudMessage message, CountDownLatch latch) {
        this.taskType = 16;
        this.payload = context;
        this.extra = message;
        this.target = latch;
    }

    // Hands the result of an HTTP request over to the scheduler.
    public void deliverResponse(int statusCode, IOException exception, byte[] body, Map map) {
        Scheduler scheduler = ((NetworkClient) this.target).getScheduler();
        ResponseTask task = new ResponseTask(0);
        task.client = this;
        task.statusCode = statusCode;
        task.exception = exception;
        task.body = body;
        scheduler.post(task);
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                String containerId = (String) this.payload;
                ContainerLog.verbose("Starting to load container " + containerId + ".");
                ContainerLoader container = (ContainerLoader) this.target;
                // A loadState of 1 means no load has started yet. Any other value means a load was
                // already initiated, so the runner logs a warning and stops. Setting the state to
                // 2 right after the check makes a second runner for the same container stop here.
                if (container.loadState != 1) {
                    ContainerLog.warning(container.logTag, "Unexpected state - container loading already initiated.");
                    return;
                }
                container.loadState = 2;
                String loadParameter = (String) this.extra;
                ContainerLoadCallback call = new ContainerLoadCallback(container);
                ContainerServiceClient serviceClient = container.serviceClient;
                // When the service is disconnected, or the remote call throws, failure is reported
                // straight to the local callback with false. A RemoteException from that local
                // callback is only logged.
                if (serviceClient.isConnected()) {
                    try {
                        serviceClient.service.loadContainer(containerId, loadParameter, null, call);
                        return;
                    }catch (RemoteException e) {
                        ContainerLog.warningWithCause("Error calling service to load container", e);
                        try {
                            call.onContainerLoaded(containerId, false);
                            return;
                        }catch (RemoteException e2) {
                            ContainerLog.errorWithCause("Error - local callback should not throw RemoteException", e2);
                            return;
                        }
                    }
                }
                try {
                    call.onContainerLoaded(containerId, false);
                    return;
                }catch (RemoteException e3) {
                    ContainerLog.errorWithCause("Error - local callback should not throw RemoteException", e3);
                    return;
                }
            }
            case 1: {
                String str = (String) this.payload;
                ResourceCallback callback = (ResourceCallback) this.extra;
                ResourceStore store = (ResourceStore) this.target;
                store.getClass();
                ContainerLog.verbose("Starting to load a saved resource file from Disk.");
                try {
                    // The file name comes from store.getResourceFile(str). A missing file skips
                    // parsing, logs the "resource_" prefixed name and reports failure through
                    // onResourceFailed(0, 1).
                    callback.onResourceLoaded(ResourceStore.readResource(new FileInputStream(store.getResourceFile(str))));
                    return;
                }catch (FileNotFoundException e4) {
                    ContainerLog.error("Saved resource not found: ".concat("resource_".concat(String.valueOf(str))));
                    callback.onResourceFailed(0, 1);
                    return;
                }
            }
            case 2: {
                ResourceStore store = (ResourceStore) this.target;
                String resource = (String) this.payload;
                File file = store.getResourceFile(resource);
                byte[] content = (byte[]) this.extra;
                try {
                    // If the file cannot be opened, nothing is written and only an error is
                    // logged. If the write fails, the file is deleted so no partial content is
                    // left. The stream is closed in finally on both paths.
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        stream.write(content);
                    }catch (IOException e5) {
                        ContainerLog.error("Error writing resource to disk. Removing resource from disk");
                        file.delete();
                    }finally {
                        try {
                            stream.close();
                            ContainerLog.verbose("Resource " + resource + " saved on Disk.");
                        }catch (IOException e6) {
                            ContainerLog.error("Error closing stream for writing resource to disk");
                        }
                    }
                    return;
                }catch (FileNotFoundException e7) {
                    ContainerLog.error("Error opening resource file for writing");
                    return;
                }
            }
            case 3: {
                Callable callable = (Callable) this.payload;
                Object result = null;
                // Any exception from the callable is swallowed and leaves result null. The reply
                // is still posted, so the callback always receives a DispatchRunnable with code
                // 10, either with a value or with null.
                try {
                    result = callable.call();
                }catch (Exception ignored) {
                }
                ReplyCallback replyCallback = (ReplyCallback) this.extra;
                Handler handler = (Handler) this.target;
                // Handler.post runs the reply on the handler's looper thread rather than the
                // thread that ran the callable.
                handler.post(new DispatchRunnable(replyCallback, 10, result));
                return;
            }
            case 4: {
                EventDatabase database = ((ServiceBinder) this.extra).service.database;
                // The database must be an initialized component and this must run on its worker
                // thread before any reads or writes below.
                MeasurementService.checkComponent(database);
                database.checkOnWorkerThread();
                database.ensureInitialized();
                String appId = (String) this.payload;
                Checks.checkNotEmpty(appId);
                Checks.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle defaultParamsBundle = (Bundle) this.target;
                MeasurementContext context = (MeasurementContext) database.context;
                EventParams eventParams;
                // The caller's bundle is copied, so removing entries does not change it. A null
                // key, or a value that normalizes to null, is logged and removed. Every other
                // value is written back in normalized form. For example, {"a": 1, "b": null}
                // leaves only "a".
                if (defaultParamsBundle != null && !defaultParamsBundle.isEmpty()) {
                    Bundle bundle = new Bundle(defaultParamsBundle);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        if (name == null) {
                            Logger logger = context.logger;
                            MeasurementContext.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                        } else {
                            ParamUtils utils = context.utils;
                            MeasurementContext.checkPresent(utils);
                            Object value = utils.normalizeValue(bundle.get(name), name);
                            if (value != null) {
                                ParamUtils utils2 = context.utils;
                                MeasurementContext.checkPresent(utils2);
                                utils2.putValue(bundle, name, value);
                                // continue skips iterator.remove, so only rejected entries are
                                // dropped from the copy.
                                continue;
                            }
                            Logger logger = context.logger;
                            MeasurementContext.checkInitialized(logger);
                            String formattedName = context.names.formatParamName(name);
                            logger.warning.logValue(formattedName, "Param value can't be null");
                        }
                        iterator.remove();
                    }
                    eventParams = new EventParams(bundle);
                } else {
                    // A null or empty input still produces a stored row, holding a record with no
                    // parameters.
                    eventParams = new EventParams(new Bundle());
                }
                EventSerializer serializer = database.getSerializer();
                // One entry is added per remaining key, with its value set by
                // serializer.setParamValue. The finished record is serialized to the byte array
                // stored in the parameters column, and its length is logged.
                com.google.android.gms.internal.measurement.b1_2 builder = com.google.android.gms.internal.measurement.c1_2.E();
                builder.d();
                com.google.android.gms.internal.measurement.c1_2.B(0L, (com.google.android.gms.internal.measurement.c1_2) builder.b);
                BaseBundle paramsBundle = eventParams.bundle;
                for (String key : paramsBundle.keySet()) {
                    com.google.android.gms.internal.measurement.e1_2 param = com.google.android.gms.internal.measurement.f1_2.F();
                    param.g(key);
                    Object obj = paramsBundle.get(key);
                    Checks.checkNotNull(obj);
                    serializer.setParamValue(param, obj);
                    builder.f(param);
                }
                byte[] data = ((com.google.android.gms.internal.measurement.c1_2) builder.b()).c();
                Logger logger = database.getLogger();
                String formattedAppId = context.names.formatName(appId);
                Integer num = data.length;
                logger.verbose.logValues("Saving default event parameters, appId, data size", formattedAppId, num);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on
                    // a unique constraint is replaced instead of failing. A -1 result is only
                    // logged.
                    if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        database.getLogger().error.logValue(Logger.appIdValue(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                    return;
                }catch (SQLiteException e) {
                    Logger errorLogger = database.getLogger();
                    errorLogger.error.logValues("Error storing default event parameters. appId", Logger.appIdValue(appId), e);
                    return;
                }
            }
            case 5: {
                ServiceBinder binder = (ServiceBinder) this.target;
                // The service must be ready before the property is changed. A null property value
                // means removal; any other value sets the property.
                binder.service.ensureReady();
                ConditionalProperty property = (ConditionalProperty) this.payload;
                Object value = property.property.getValue();
                AppMetadata app = (AppMetadata) this.extra;
                if (value == null) {
                    binder.service.removeConditionalProperty(property, app);
                    return;
                } else {
                    binder.service.setConditionalProperty(property, app);
                    return;
                }
            }
            case 6: {
                ServiceBinder binder = (ServiceBinder) this.target;
                binder.service.ensureReady();
                // Payload is the app id string and extra is the event, logged as-is once the
                // service is ready.
                binder.service.logEventForAppId((Event) this.extra, (String) this.payload);
                return;
            }
            case 7: {
                ServiceBinder binder = (ServiceBinder) this.target;
                binder.getClass();
                Event event = (Event) this.payload;
                // A "_cmp" event with non-empty params whose "_cis" value is "referrer broadcast"
                // or "referrer API" is renamed to "_cmpx". Its params, origin and timestamp are
                // kept, so only the name changes; all other events pass through.
                if ("_cmp".equals(event.name) && event.params != null && event.params.bundle.size() != 0) {
                    String string = event.params.bundle.getString("_cis");
                    if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                        Logger logger = binder.service.getLogger();
                        logger.debug.logValue(event.toString(), "Event has been filtered ");
                        event = new Event("_cmpx", event.params, event.origin, event.timestamp);
                    }
                }
                String eventName = event.name;
                ConfigStore configStore = binder.service.configStore;
                EventSerializer serializer = binder.service.serializer;
                MeasurementService.checkComponent(configStore);
                AppMetadata app = (AppMetadata) this.extra;
                String packageName = app.packageName;
                // An empty package name skips config lookup entirely, and the event is logged
                // unchanged at the end of this branch.
                if (!TextUtils.isEmpty(packageName)) {
                    com.google.android.gms.internal.measurement.M0_2 config = (com.google.android.gms.internal.measurement.M0_2) configStore.eesConfigs.getOrDefault(packageName, null);
                    // With no config stored for the package, or when config.r() returns 0, the
                    // event is logged directly without engine processing.
                    if (config == null || config.r() == 0) {
                        binder.logEvent(event, app);
                        return;
                    }
                    binder.service.getLogger().verbose.logValue(app.packageName, "EES config found for");
                    ConfigStore configStore2 = binder.service.configStore;
                    MeasurementService.checkComponent(configStore2);
                    com.google.android.gms.internal.measurement.w_2 engine;
                    if (TextUtils.isEmpty(packageName)) {
                        engine = null;
                    } else {
                        engine = (com.google.android.gms.internal.measurement.w_2) configStore2.eesEngines.lookup(packageName);
                    }
                    // A config without a loaded engine also falls back to logging the event
                    // unchanged.
                    if (engine == null) {
                        binder.service.getLogger().verbose.logValue(packageName, "EES not loaded for");
                        binder.logEvent(event, app);
                        return;
                    }
                    boolean applied;
                    try {
                        MeasurementService.checkComponent(serializer);
                        // Params are converted to a map and the name is passed through
                        // EventNameMapper. When no mapping exists, the original name is used; for
                        // example, an unmapped "purchase" stays "purchase".
                        Map<String, Object> params = EventSerializer.toMap(event.params.toBundle(), true);
                        String mappedName = EventNameMapper.map(eventName, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                        if (mappedName == null) {
                            mappedName = eventName;
                        }
                        applied = engine.b(new com.google.android.gms.internal.measurement.d_2(mappedName, event.timestamp, params));
                    }catch (com.google.android.gms.internal.measurement.J_2 e) {
                        binder.service.getLogger().error.logValues("EES error. appId, eventName", app.appId, eventName);
                        applied = false;
                    }
                    if (!applied) {
                        binder.service.getLogger().verbose.logValue(eventName, "EES was not applied to event");
                        binder.logEvent(event, app);
                        return;
                    }
                    com.google.android.gms.internal.measurement.c_2 state = engine.c;
                    // When state.b no longer equals state.a, the event is rebuilt from state.b
                    // before logging; otherwise the current event is logged.
                    if (!state.b.equals(state.a)) {
                        binder.service.getLogger().verbose.logValue(eventName, "EES edited event");
                        MeasurementService.checkComponent(serializer);
                        event = EventSerializer.toEvent(engine.c.b);
                    }
                    binder.logEvent(event, app);
                    // After the main event, each item in engine.c.c is converted and logged in
                    // list order under the same AppMetadata. An empty list ends the branch after
                    // the single log.
                    if (engine.c.c.isEmpty()) {
                        return;
                    }
                    for (com.google.android.gms.internal.measurement.d_2 created : (ArrayList<com.google.android.gms.internal.measurement.d_2>) engine.c.c) {
                        Logger logger = binder.service.getLogger();
                        logger.verbose.logValue(created.a, "EES logging created event");
                        MeasurementService.checkComponent(serializer);
                        binder.logEvent(EventSerializer.toEvent(created), app);
                    }
                    return;
                }
                binder.logEvent(event, app);
                return;
            }
            case 8: {
                ServiceBinder binder = (ServiceBinder) this.target;
                binder.service.ensureReady();
                UserProperty property = (UserProperty) this.payload;
                // A null value removes the user property by name. Any other value stores the whole
                // property object.
                Object value = property.getValue();
                AppMetadata app = (AppMetadata) this.extra;
                if (value == null) {
                    binder.service.removeUserProperty(property.name, app);
                    return;
                } else {
                    binder.service.setUserProperty(property, app);
                    return;
                }
            }
            case 9: {
                Scheduler scheduler = ((MeasurementContext) ((NetworkClient) this.target).context).scheduler;
                MeasurementContext.checkInitialized(scheduler);
                // Must run on the scheduler's network thread; the check runs before any connection
                // is opened.
                scheduler.checkOnNetworkThread();
                int responseCode = 0;
                HttpURLConnection httpURLConnection = null;
                Map<String, List<String>> headerFields = null;
                byte[] body;
                try {
                    URL url = (URL) this.payload;
                    synchronized (com.google.android.gms.internal.measurement.O_2.class) {
                    }
                    URLConnection openConnection = url.openConnection();
                    if (!(openConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection connection = (HttpURLConnection) openConnection;
                    connection.setDefaultUseCaches(false);
                    // The timeouts are 60 s to connect and 61 s to read. Redirects are not
                    // followed, so a 3xx response is delivered with its own status code and body.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    httpURLConnection = connection;
                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    body = NetworkClient.readBody(httpURLConnection);
                }catch (IOException e) {
                    // On an IOException, responseCode keeps whatever was read before the failure.
                    // For example, it is 0 if the connect failed, or 500 if only reading the body
                    // failed. The body is delivered as null with the exception.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    deliverResponse(responseCode, e, null, headerFields);
                    return;
                }catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    // Any other throwable still delivers a response with no exception and no body,
                    // and is then rethrown to the caller of run().
                    deliverResponse(responseCode, null, null, headerFields);
                    throw th;
                }
                // The success path reaches here only after the body was read, so the connection is
                // closed before the result is handed on.
                httpURLConnection.disconnect();
                deliverResponse(responseCode, null, body, headerFields);
                return;
            }
            case 10: {
                AppMetadata app = (AppMetadata) this.payload;
                com.google.android.gms.internal.measurement.U_2 u_2 = (com.google.android.gms.internal.measurement.U_2) this.extra;
                RemoteServiceClient client = (RemoteServiceClient) this.target;
                String appInstanceId = null;
                try {
                    // Without analytics storage consent, both the cached id and the stored
                    // preference are cleared and no remote call is made.
                    if (!client.getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        client.getLogger().notice.log("Analytics storage consent denied; will not get app instance id");
                        client.getIdentity().setCachedAppInstanceId(null);
                        client.getPreferences().appInstanceId.set(null);
                        return;
                    }
                    RemoteMeasurementService service = client.service;
                    if (service == null) {
                        client.getLogger().error.log("Failed to get app instance id");
                        return;
                    }
                    Checks.checkNotNull(app);
                    appInstanceId = service.getAppInstanceId(app);
                    // A null id from the service leaves the cached and stored values as they were.
                    if (appInstanceId != null) {
                        client.getIdentity().setCachedAppInstanceId(appInstanceId);
                        client.getPreferences().appInstanceId.set(appInstanceId);
                    }
                    client.onServiceUsed();
                    return;
                }catch (RemoteException e8) {
                    client.getLogger().error.logValue(e8, "Failed to get app instance id");
                    return;
                }finally {
                    // The finally block runs on every path, including the early returns, so u_2
                    // always receives an answer. That answer is null unless the service returned
                    // an id.
                    client.getUtils().returnString(appInstanceId, u_2);
                }
            }
            case 11: {
                RemoteServiceClient client = (RemoteServiceClient) this.target;
                AtomicReference atomicReference = (AtomicReference) this.payload;
                // The lock is on the same reference the caller can wait on. notify() in finally
                // requires holding this monitor and wakes one waiter on every exit path.
                synchronized (atomicReference) {
                    try {
                        if (!client.getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            client.getLogger().notice.log("Analytics storage consent denied; will not get app instance id");
                            client.getIdentity().setCachedAppInstanceId(null);
                            client.getPreferences().appInstanceId.set(null);
                            // On denied consent the reference is set to null. When the service is
                            // missing, it is left unchanged, but the waiter is still notified.
                            atomicReference.set(null);
                            return;
                        }
                        RemoteMeasurementService service = client.service;
                        if (service == null) {
                            client.getLogger().error.log("Failed to get app instance id");
                            return;
                        }
                        Checks.checkNotNull((AppMetadata) this.extra);
                        atomicReference.set(service.getAppInstanceId((AppMetadata) this.extra));
                        final String s = (String) atomicReference.get();
                        if (s != null) {
                            client.getIdentity().setCachedAppInstanceId(s);
                            client.getPreferences().appInstanceId.set(s);
                        }
                        client.onServiceUsed();
                        return;
                    }catch (RemoteException e9) {
                        client.getLogger().error.logValue(e9, "Failed to get app instance id");
                        return;
                    }finally {
                        atomicReference.notify();
                    }
                }
            }
            case 12: {
                AppMetadata app = (AppMetadata) this.payload;
                RemoteServiceClient client = (RemoteServiceClient) this.target;
                RemoteMeasurementService service = client.service;
                // A missing service means the parameters are dropped after logging; nothing is
                // queued for retry here.
                if (service == null) {
                    client.getLogger().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    Checks.checkNotNull(app);
                    service.setDefaultEventParameters(app, (Bundle) this.extra);
                    return;
                }catch (RemoteException e10) {
                    client.getLogger().error.logValue(e10, "Failed to send default event parameters to service");
                    return;
                }
            }
            case 13: {
                final JobServiceHelper helper = (JobServiceHelper) this.payload;
                final Logger logger = (Logger) this.extra;
                // Logs and then tells the job service that the job described by these parameters
                // is finished.
                final JobParameters jobParameters = (JobParameters) this.target;
                helper.getClass();
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) helper.jobService).onJobFinished(jobParameters);
                return;
            }
            case 14: {
                View view = (View) this.payload;
                com.google.android.gms.internal.measurement.J1_2 j1_22 = (com.google.android.gms.internal.measurement.J1_2) this.extra;
                ValueAnimator valueAnimator = (ValueAnimator) this.target;
                // Start listeners are dispatched for the view before the animator starts.
                InsetsAnimations.dispatchStart(view, j1_22);
                valueAnimator.start();
                return;
            }
            case 15: {
                List list = (List) this.payload;
                androidx.fragment.app.V_2 v_22 = (androidx.fragment.app.V_2) this.extra;
                // The state is applied only if the item is still in the list, and it is removed
                // first. A second runner for the same item finds it gone and does nothing.
                if (list.contains(v_22)) {
                    list.remove(v_22);
                    ((androidx.fragment.app.i_2) this.target).getClass();
                    ViewStates.apply(v_22.c.E, v_22.a);
                    return;
                }
                return;
            }
            case 16: {
                CloudMessage message = (CloudMessage) this.extra;
                Intent intent = message.intent;
                String messageId = intent.getStringExtra("google.message_id");
                // The message id comes from "google.message_id", falling back to "message_id".
                // When both are missing or empty, an already-completed task with a null result
                // stands in for the send, and no request goes out.
                boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
                DirectExecutor executor = DirectExecutor.INSTANCE;
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                Integer productId = null;
                PendingTask pendingTask;
                if (empty) {
                    pendingTask = PendingTasks.completed(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent messageIntent = message.intent;
                    String messageId2 = messageIntent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", messageId2 == null ? messageIntent.getStringExtra("message_id") : messageId2);
                    Intent productIntent = message.intent;
                    if (productIntent.hasExtra("google.product_id")) {
                        // The product id is added only when the intent carries that extra; the
                        // default of 0 is never used when the extra is absent.
                        productId = productIntent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    MessengerClient client = MessengerClient.getInstance((Context) this.payload);
                    int requestId;
                    // Request ids are taken and incremented under the client's lock, so concurrent
                    // senders get distinct ids.
                    synchronized (client) {
                        requestId = client.nextId++;
                    }
                    pendingTask = client.send(new MessageRequest(requestId, 2, bundle, 0));
                }
                // The latch callback is attached to whichever task resulted, so the waiting side
                // is reached whether or not a request was sent.
                pendingTask.addListener(executor, new LatchCallback(19, countDownLatch));
                return;
            }
            case 17:
                // Type 17 replays callbacks for a LifecycleFragment. The default branch below does
                // the same for a SupportLifecycleFragment.
                dispatchLifecycle();
                return;
            default: {
                SupportLifecycleFragment fragment = (SupportLifecycleFragment) this.target;
                int state = fragment.lifecycleState;
                LifecycleCallback callback = (LifecycleCallback) this.extra;
                // Callbacks are replayed cumulatively up to the fragment's state. For example,
                // state 3 gives e, then h, then f. e receives the saved bundle stored under the
                // payload key, or null when nothing was saved. State 0 or below calls nothing.
                if (state > 0) {
                    Bundle bundle2 = fragment.savedLifecycleState;
                    callback.e(bundle2 != null ? bundle2.getBundle((String) this.payload) : null);
                }
                if (fragment.lifecycleState >= 2) {
                    callback.h();
                }
                if (fragment.lifecycleState >= 3) {
                    callback.f();
                }
                if (fragment.lifecycleState >= 4) {
                    callback.i();
                }
                if (fragment.lifecycleState >= 5) {
                    callback.getClass();
                }
                return;
            }
        }
    }

    /**
     * The first check uses the state read at entry, but the later checks re-read fragment.state. A
     * state change made inside a callback therefore affects which later callbacks run.
     */
    private final void dispatchLifecycle() {
        LifecycleFragment fragment = (LifecycleFragment) this.target;
        int state = fragment.state;
        LifecycleCallback callback = (LifecycleCallback) this.extra;
        if (state > 0) {
            Bundle bundle = fragment.savedState;
            callback.e(bundle != null ? bundle.getBundle((String) this.payload) : null);
        }
        if (fragment.state >= 2) {
            callback.h();
        }
        if (fragment.state >= 3) {
            callback.f();
        }
        if (fragment.state >= 4) {
            callback.i();
        }
        if (fragment.state >= 5) {
            callback.getClass();
        }
    }
}
