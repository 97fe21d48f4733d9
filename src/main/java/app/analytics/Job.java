/*
 * A Runnable whose mode selects one of several unrelated jobs: loading a default asset file,
 * downloading a resource, bundling measurement events, reading trigger URIs, setting user
 * properties, logging an automatic event, or closing a menu and opening a submenu. The four
 * generic fields mean different things per mode and are cast in run. Mode 2 checks service
 * availability and then submits a new mode 5 Job built by the constructor at the end, so bundling
 * runs as two chained steps. The loading modes report only through LoadCallback.onLoaded or
 * onError.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.availability.ServiceAvailability;
import app.common.Preconditions;
import app.loader.NetworkLoader;
import app.measurement.AppComponents;
import app.measurement.AppHolder;
import app.measurement.AppModule;
import app.measurement.Event;
import app.measurement.MeasurementService;
import app.measurement.ServiceInfo;
import app.measurement.ServiceProxy;
import app.measurement.SessionTracker;
import app.measurement.UserPropertyTask;
import app.menu.MenuHost;
import app.menu.MenuPresenter;
import app.menu.MenuState;
import app.net.Fetcher;
import app.shared.TaggedAdapter;
import app.time.Clock;
import app.util.Holder;

public final class Job implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object name;
    public final Object input;
    public final Object callback;

    /**
     * Always builds a mode 1 network job: the context sits in name, the Holder wrapping the
     * ResourceRef in input, and a new NetworkLoader in owner.
     */
    public Job(Context context, Holder holder, LoadCallback callback) {
        this.mode = 1;
        NetworkLoader networkLoader = new NetworkLoader(3);
        Preconditions.checkNotNull(context);
        this.name = context;
        this.callback = callback;
        this.input = holder;
        this.owner = networkLoader;
    }

    /**
     * Generic constructor; the caller must put into each field the type that run's branch for this
     * mode casts to.
     */
    public Job(Object owner, Object name, Object input, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.name = name;
        this.input = input;
        this.callback = callback;
    }

    public Job(Object owner, Object callback, String name, String input, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.name = name;
        this.input = input;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object name = this.name;
        Object callback = this.callback;
        Object input = this.input;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                // Mode 0 reads a file from the app's assets; owner is the AssetLoader, input the
                // file name, name a label used only in the warning.
                AssetLoader assetLoader = (AssetLoader) owner;
                assetLoader.getClass();
                Log.info("Starting to load a default asset file from Disk.");
                String fileName = (String) input;
                LoadCallback loadCallback = (LoadCallback) callback;
                // A null name, a null stream and an IOException all end in onError(0, 2); only a
                // stream that opens reaches onLoaded.
                if (fileName == null) {
                    Log.info("Default asset file is not specified. Not proceeding with the loading");
                } else {
                    try {
                        InputStream open = ((AnalyticsModule) assetLoader.analyticsModule).context.getAssets().open(fileName);
                        if (open != null) {
                            loadCallback.onLoaded(AssetLoader.readStream(open));
                            break;
                        } else {
                            loadCallback.onError(0, 2);
                            break;
                        }
                    } catch (IOException e) {
                        Log.warn("Default asset file not found. " + ((String) name) + ". Filename: " + fileName);
                    }
                }
                loadCallback.onError(0, 2);
                break;
            case 1:
                Context context = (Context) name;
                // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so
                // any other value clears the flag.
                int internetGranted = 1;
                if (context.getPackageManager().checkPermission("android.permission.INTERNET", context.getPackageName()) != 0) {
                    internetGranted = 0;
                }
                LoadCallback networkCallback = (LoadCallback) callback;
                // Missing INTERNET, missing ACCESS_NETWORK_STATE and no connected network all fall
                // through to onError(0, 0).
                if (internetGranted == 0) {
                    Log.warn("Missing android.permission.INTERNET. Please add the following declaration to your AndroidManifest.xml: <uses-permission android:name=\"android.permission.INTERNET\" />");
                } else if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        Log.info("Starting to load resource from Network.");
                        Fetcher fetcher = new Fetcher(2, false);
                        InputStream inputStream = null;
                        // Cleared before the try because close() in the finally block runs on
                        // every exit, including the early breaks inside the catches.
                        fetcher.connection = null;
                        try {
                            ResourceRef resourceRef = (ResourceRef) ((Holder) input).value;
                            ((NetworkLoader) owner).getClass();
                            String url = NetworkLoader.buildUrl(resourceRef);
                            Log.info("Loading resource from " + url);
                            // FileNotFoundException and ResourceException both extend IOException,
                            // so they must be caught before it; they give codes (2, 0) and (3, 0),
                            // and any other IOException gives (1, 0).
                            try {
                                inputStream = fetcher.open(url);
                            } catch (FileNotFoundException notFound) {
                                Log.warn("NetworkLoader: No data was retrieved from the given url: " + url);
                                networkCallback.onError(2, 0);
                                break;
                            } catch (ResourceException resourceError) {
                                Log.warn("NetworkLoader: Error when loading resource for url: " + url);
                                networkCallback.onError(3, 0);
                                break;
                            } catch (IOException ioError) {
                                Log.error("NetworkLoader: Error when loading resource from url: " + url + " " + ioError.getMessage(), ioError);
                                networkCallback.onError(1, 0);
                                break;
                            }
                            // Copies the body in 1024-byte chunks until read returns -1; a
                            // 2500-byte body is read as 1024, 1024 and 452 bytes, then -1.
                            try {
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                byte[] chunk = new byte[1024];
                                while (true) {
                                    int read = inputStream.read(chunk, 0, 1024);
                                    if (read == -1) {
                                        break;
                                    }
                                    buffer.write(chunk, 0, read);
                                }
                                networkCallback.onLoaded(buffer.toByteArray());
                                break;
                            } catch (IOException parseError) {
                                Log.error("NetworkLoader: Error when parsing downloaded resources from url: " + url + " " + parseError.getMessage(), parseError);
                            }
                            // Reached only when reading the body threw, since a successful read
                            // breaks out after onLoaded.
                            networkCallback.onError(2, 0);
                        } finally {
                            fetcher.close();
                        }
                        break;
                    }
                    Log.debug("No network connectivity - Offline");
                } else {
                    Log.warn("Missing android.permission.ACCESS_NETWORK_STATE. Please add the following declaration to your AndroidManifest.xml: <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" />");
                }
                networkCallback.onError(0, 0);
                break;
            case 2:
                // Mode 2 expects the service in owner, the receiver in input, the Event in
                // callback and a String in name.
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) owner;
                MeasurementService measurement = appMeasurementDynamiteService.a.getMeasurement();
                measurement.checkInitialized();
                measurement.checkMainThread();
                BaseLogger bundler = measurement.getBundler();
                int apkVersion = ServiceAvailability.INSTANCE.checkApkVersion(((AppComponents) bundler.owner).context, 12451000);
                U_2 receiver = (U_2) input;
                // Any nonzero result means the service cannot bundle, so the receiver gets an
                // empty array at once instead of waiting.
                if (apkVersion != 0) {
                    measurement.getDiagnostics().notices.warn("Not bundling data. Service unavailable or out of date");
                    measurement.getBundler().sendData(receiver, new byte[0]);
                    break;
                } else {
                    // Built by the constructor at the end of this class, which sets mode 5 and
                    // moves the receiver into callback and the event into input.
                    measurement.submit(new Job(measurement, (Event) callback, (String) name, receiver));
                    break;
                }
            case 3:
                // Mode 3 expects an AppHolder in owner, an AtomicReference in callback and two
                // Strings in name and input, all passed on to the submitted task.
                AppHolder appHolder = (AppHolder) owner;
                AppComponents appComponents = (AppComponents) appHolder.components;
                MeasurementService measurement2 = appComponents.getMeasurement();
                measurement2.checkInitialized();
                measurement2.checkMainThread();
                ServiceInfo serviceInfo = measurement2.getServiceInfo(false);
                measurement2.submit(new UserPropertyTask(measurement2, (AtomicReference) callback, (String) name, (String) input, serviceInfo));
                break;
            case 4:
                // Mode 4 uses the AtomicReference in name both as its monitor and to hold the
                // result; the notify in finally wakes a waiter on that monitor even when there is
                // no proxy or the call fails, and in those cases the reference keeps its old
                // value.
                synchronized ((AtomicReference) name) {
                    try {
                        MeasurementService service = (MeasurementService) owner;
                        ServiceProxy proxy = service.proxy;
                        if (proxy != null) {
                            Preconditions.checkNotNull((ServiceInfo) input);
                            ((AtomicReference) name).set(proxy.getTriggerUris((ServiceInfo) input, (Bundle) callback));
                            service.notifyServiceUse();
                        } else {
                            service.getDiagnostics().errors.warn("Failed to get trigger URIs; not connected to service");
                        }
                    } catch (RemoteException remoteError) {
                        ((MeasurementService) owner).getDiagnostics().errors.error(remoteError, "Failed to get trigger URIs; remote exception");
                    } finally {
                        ((AtomicReference) name).notify();
                    }
                }
                break;
            case 5:
                // Stays null when there is no proxy or the remote call fails, and the finally
                // block still sends it, so the receiver always gets a reply: null here, unlike the
                // empty array mode 2 sends.
                byte[] bundled = null;
                U_2 bundleReceiver = (U_2) callback;
                MeasurementService measurementService = (MeasurementService) owner;
                try {
                    ServiceProxy bundleProxy = measurementService.proxy;
                    if (bundleProxy != null) {
                        bundled = bundleProxy.bundleEvent((Event) input, (String) name);
                        measurementService.notifyServiceUse();
                    } else {
                        measurementService.getDiagnostics().errors.warn("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException bundleError) {
                    measurementService.getDiagnostics().errors.error(bundleError, "Failed to send event to the service to bundle");
                } finally {
                    measurementService.getBundler().sendData(bundleReceiver, bundled);
                }
                break;
            case 6:
                // Mode 6 is like mode 3 but submits a BundleTask, with the two Strings in name and
                // input and the receiver in callback.
                AppMeasurementDynamiteService appMeasurementDynamiteService2 = (AppMeasurementDynamiteService) owner;
                MeasurementService bundleService = appMeasurementDynamiteService2.a.getMeasurement();
                bundleService.checkInitialized();
                bundleService.checkMainThread();
                ServiceInfo serviceInfo2 = bundleService.getServiceInfo(false);
                bundleService.submit(new BundleTask(bundleService, (String) name, (String) input, serviceInfo2, (U_2) callback, 1));
                break;
            case 7:
                // Mode 7 creates an event with origin "auto", the event name in input and
                // parameters in callback, stamped with the current time, and dispatches it with
                // name as the second argument.
                TaggedAdapter taggedAdapter = (TaggedAdapter) owner;
                SessionTracker sessions = ((AppModule) taggedAdapter.module).getSessions();
                AppModule appModule = (AppModule) taggedAdapter.module;
                ((Clock) appModule.getClock()).getClass();
                long currentTimeMillis = System.currentTimeMillis();
                Event createdEvent = sessions.createEvent((String) input, (Bundle) callback, "auto", currentTimeMillis, false);
                Preconditions.checkNotNull(createdEvent);
                appModule.dispatch(createdEvent, (String) name);
                break;
            default:
                // The default mode closes any open menu while the presenter's expanding flag is
                // set, so the presenter can tell this close apart from others.
                MenuState menuState = (MenuState) name;
                if (menuState != null) {
                    Holder holder = (Holder) owner;
                    MenuPresenter menuPresenter = (MenuPresenter) holder.value;
                    menuPresenter.expanding = true;
                    menuState.menu.close(false);
                    ((MenuPresenter) holder.value).expanding = false;
                }
                MenuItem menuItem = (MenuItem) input;
                // Only an enabled item that has a submenu is passed on; otherwise nothing happens.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuHost) callback).invoke(menuItem, null, 4);
                    return;
                }
                return;
        }
    }

    /**
     * Builds a mode 2 job; the receiver goes into input and the event into callback.
     */
    public Job(AppMeasurementDynamiteService appMeasurementDynamiteService, U_2 receiver, Event event, String str) {
        this.mode = 2;
        this.input = receiver;
        this.callback = event;
        this.name = str;
        this.owner = appMeasurementDynamiteService;
    }

    /**
     * Builds a mode 5 job; unlike mode 2, the event goes into input and the receiver into
     * callback, matching the casts in run.
     */
    public Job(MeasurementService measurementService, Event event, String str, U_2 receiver) {
        this.mode = 5;
        this.input = event;
        this.name = str;
        this.callback = receiver;
        this.owner = measurementService;
    }
}
