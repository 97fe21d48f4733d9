/*
 * Wraps one target object and acts on it according to an integer type tag, implementing many
 * unrelated callback interfaces so one class can serve as a consent-source map, a latch releaser,
 * a connection callback, a session helper, a hit retry handler, a content-info builder and more.
 * Each constructor fixes the type and stores or builds the target, and most methods cast target to
 * the class they need. Calling a method on an instance whose target has another class fails with a
 * ClassCastException. Shared state lives in the target object, or in the static instance field for
 * the sign-in singleton.
 */
package app.shared;

import app.analytics.CustomEvaluator;
import app.analytics.EvaluatorHost;
import app.analytics.Hit;
import app.analytics.HitStore;
import app.analytics.Job;
import app.analytics.MainThreadCallback;
import app.analytics.TagLogger;

import app.api.Api;
import app.api.ApiClient;

import app.compat.ContentBuilder;
import app.compat.ContentInfoHelper;
import app.compat.ContentPayload;
import app.compat.InsetsControllerImpl30;
import app.compat.InsetsListener;
import app.compat.InsetsSnapshot;

import app.connection.CompositeConnection;
import app.connection.ConnectingState;
import app.connection.ConnectionManager;
import app.connection.ConnectionState;
import app.connection.StateCallbacks;

import app.content.ContentInfoWrapper;

import app.evaluator.EvaluatorProxy;

import app.fragment.FragmentRegistry;

import app.inject.Provider;

import app.insets.InsetsControllerImpl;

import app.list.BoundsCallback;
import app.list.ItemLayoutParams;
import app.list.ListLayoutManager;

import app.measurement.AppComponents;
import app.measurement.ConsentSource;
import app.measurement.ConsentType;
import app.measurement.DiagnosticsLogger;
import app.measurement.EventDispatcher;
import app.measurement.EventInterceptor;
import app.measurement.MeasurementPreferences;
import app.measurement.ServiceHost;
import app.measurement.SessionTracker;

import app.scheduling.ConfigValue;
import app.scheduling.SchedulerConfig;
import app.scheduling.SchedulerFlag;

import app.sheet.InsetsSheetCallback;
import app.sheet.SheetDialog;

import app.tasks.CompletionListener;
import app.tasks.FailureListener;
import app.tasks.SuccessListener;

import app.text.Strings;

import app.time.Clock;
import app.time.Clocks;

import app.transport.Priority;

import app.util.Checks;

import app.widget.PageListener;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bradania.saraf.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaggedAdapter implements CustomEvaluator, EventInterceptor, InsetsListener, SuccessListener, FailureListener, CompletionListener, ContentBuilder, Provider, ActivityResultCallback, Observer, BoundsCallback, PageListener, ConnectionState, StateCallbacks {
    // Selects which role this adapter plays for the object held in target.
    public final int type;
    /**
     * Fixed at construction; its runtime class follows from the constructor used, and the methods
     * below cast it without checking type first.
     */
    public final Object target;

    /**
     * Set on the first getInstance call to a type 0 adapter built from the application context,
     * then returned to every later caller.
     */
    public static TaggedAdapter instance = null;
    public static TaggedAdapter secondaryInstance = null;


    /**
     * Stores both values as given, so the caller must pass a target whose class matches the
     * methods it will later call.
     */
    public TaggedAdapter(int type2, Object obj) {
        this.type = type2;
        this.target = obj;
    }

    public TaggedAdapter(int type) {
        this.type = type;
        // Only 10, 14 and 25 get a dedicated target; any other tag, including 3, gets an empty
        // ConsentType map, which is what fromString falls back on.
        switch (type) {
            case 10:
                // A count of one means the first of onSuccess, onFailure or onCompleted releases
                // any waiting thread, and later calls leave the count at zero.
                this.target = new CountDownLatch(1);
                return;
            case 14:
                this.target = Clocks.defaultTimeSource;
                return;
            case 25:
                this.target = new Object();
                // The handler is bound to the main looper with a callback that receives this
                // adapter; nothing here keeps a reference to it.
                new Handler(Looper.getMainLooper(), new MainThreadCallback(2, this));
                return;
            default:
                this.target = new EnumMap<>(ConsentType.class);
                return;
        }
    }

    /**
     * Guarded twice, once by the synchronized modifier and once by the explicit class lock. The
     * first call builds a type 0 adapter from the application context rather than the caller's
     * context. Later calls return that same object whatever context they pass.
     */
    public static synchronized TaggedAdapter getInstance(Context context) {
        TaggedAdapter current;
        synchronized (TaggedAdapter.class) {
            android.content.Context applicationContext = context.getApplicationContext();
            TaggedAdapter existing = instance; // Use static field
            if (existing == null) {
                existing = new TaggedAdapter(applicationContext);
                instance = existing; // Use static field
            }
            current = existing;
        }
        return current;
    }

    /**
     * Type 3 copy: entries go into a new EnumMap, so later setPolicy calls on this adapter do not
     * change the caller's map.
     */
    public TaggedAdapter(EnumMap enumMap) {
        this.type = 3;
        this.target = new EnumMap(ConsentType.class);
        ((EnumMap) this.target).putAll(enumMap);
    }

    /**
     * Type 10 latch listener; onSuccess and onFailure count down the same latch, so whichever task
     * outcome comes first releases the waiter.
     */
    @Override
    public void onCompleted() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Type 4 rejects a null host before storing it.
     */
    public TaggedAdapter(ServiceHost host) {
        this.type = 4;
        Checks.checkNotNull(host);
        this.target = host;
    }

    /**
     * Type 8: target is a ContentInfo builder seeded from the clip and flags; buildContent,
     * setFlags, setExtras and setLinkUri all cast to that builder.
     */
    public TaggedAdapter(ClipData data, int flags) {
        this.type = 8;
        this.target = ContentInfoHelper.newBuilder(data, flags);
    }

    /**
     * Type 0: takes the shared SignInStorage for the context and loads the saved account, then the
     * options, before the adapter is handed out; clearStorage works on this target.
     */
    public TaggedAdapter(Context context) {
        this.type = 0;
        this.target = SignInStorage.getInstance(context);
        ((SignInStorage) this.target).loadAccount();
        ((SignInStorage) this.target).loadOptions();
    }

    public TaggedAdapter(View view) {
        this.type = 9;
        InsetsControllerImpl impl;
        // API 30 and above gets the controller-based implementation with its view field set, and
        // lower levels fall back to the view-only implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl30 impl30 = new InsetsControllerImpl30(6, view);
            impl = impl30;
            impl30.view = view;
        } else {
            impl = new InsetsControllerImpl(6, view);
        }
        this.target = impl;
    }

    /**
     * Type 9 built from an existing controller: no view is known, so only the controller field is
     * filled in.
     */
    public TaggedAdapter(WindowInsetsController controller) {
        this.type = 9;
        InsetsControllerImpl30 impl30 = new InsetsControllerImpl30(6, null);
        impl30.controller = controller;
        this.target = impl30;
    }

    /**
     * Connection results are ignored here and nothing is recorded.
     */
    @Override
    public void onConnectionResult(ConnectionResult connectionResult, Api api, boolean optional) {
    }

    @Override // ContentBuilder
    public ContentPayload buildContent() {
        // Builds the platform ContentInfo from the type 8 builder and wraps it, so callers receive
        // the app's payload type.
        return new ContentPayload(new ContentInfoWrapper(((ContentInfo.Builder) this.target).build()));
    }

    @Override // ContentBuilder
    public void setFlags(int i) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, i);
    }

    /**
     * Type 29: target becomes the log prefix that logInfo hands to formatMessage. For example, UID
     * 10123, PID 4567 and s "Sync" give "UID: [10123]  PID: [4567] Sync".
     */
    public TaggedAdapter(String s) {
        this.type = 29;
        this.target = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(s);
    }

    /**
     * Observer for a DialogFragment target: when a non-null lifecycle owner arrives and the
     * fragment shows a dialog, its view becomes the dialog's content. A view that already has a
     * parent would throw, and no dialog yet means nothing is set.
     */
    @Override
    public void onChanged(Object v) {
        LifecycleOwner owner = (LifecycleOwner) v;
        DialogFragment fragment = (DialogFragment) this.target;
        if (owner != null && fragment.mShowsDialog) {
            View view = fragment.requireView();
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            } else if (fragment.mDialog != null) {
                if (Log.isLoggable("FragmentManager", 3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.mDialog);
                }
                fragment.mDialog.setContentView(view);
            }
        }
    }

    /**
     * Tells the RecyclerView about the detach and stops any running animation on the child before
     * removing it; removeViewAt is still called when no child exists at that index.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Clears every stored sign-in preference while holding the storage's own lock, so it cannot
     * interleave with other code taking that lock; apply writes the change asynchronously.
     */
    public synchronized void clearStorage() {
        SignInStorage storage = (SignInStorage) this.target;
        ReentrantLock lock = storage.lock;
        lock.lock();
        try {
            storage.preferences.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void releaseResources() {
        // Disconnects every client in the ConnectionManager target, then resets the owner's scopes
        // to an empty set.
        ConnectionManager manager = (ConnectionManager) this.target;
        for (ApiClient client : (Collection<ApiClient>) manager.clients.values()) {
            client.disconnect();
        }
        manager.owner.scopes = Collections.emptySet();
    }

    @Override
    public void connect() {
        // Under the manager lock, swaps in a new ConnectingState built from the manager's
        // settings, calls its releaseResources at once, then wakes every thread waiting on the
        // connected signal, all before the lock is released.
        ConnectionManager manager = (ConnectionManager) this.target;
        manager.lock.lock();
        try {
            manager.state = new ConnectingState(manager, manager.settings, manager.apiOptions, manager.availability, manager.clientBuilder, manager.lock, manager.context);
            manager.state.releaseResources();
            manager.connected.signalAll();
        } finally {
            manager.lock.unlock();
        }
    }

    /**
     * In this state no call can be queued, so every call is rejected with an exception.
     */
    @Override
    public PendingCall enqueue(PendingCall call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /**
     * Checks for the worker thread and for initialization first. If the stored preferences say
     * timeMillis begins a new session, the pending flag is set and the session state reset; the
     * activity time is then recorded either way. A pending flag left from an earlier call also
     * reaches startSession, which clears it.
     */
    public void handleSessionUpdate(boolean active, long timeMillis) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.ensureWorkerThread();
        tracker.ensureInitialized();
        if (tracker.getPreferences().shouldStartNewSession(timeMillis)) {
            tracker.getPreferences().pendingNewSession.set(true);
            ((AppComponents) tracker.app).getSessionState().reset();
        }
        tracker.getPreferences().lastActivityTime.set(timeMillis);
        if (tracker.getPreferences().pendingNewSession.get()) {
            startSession(timeMillis);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        CompositeConnection connection = (CompositeConnection) this.target;
        connection.lock.lock();
        try {
            // The first bundle is kept as the hint, and later non-null bundles are merged into it,
            // so hints from each connected part add up.
            Bundle pending = connection.connectionHint;
            if (pending == null) {
                connection.connectionHint = bundle;
            } else if (bundle != null) {
                pending.putAll(bundle);
            }
            // Success is recorded before maybeFinish, which decides whether the combined
            // connection is complete.
            connection.remoteResult = ConnectionResult.RESULT_SUCCESS;
            CompositeConnection.maybeFinish(connection);
        } finally {
            connection.lock.unlock();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        CompositeConnection connection = (CompositeConnection) this.target;
        connection.lock.lock();
        try {
            // Records the failing result under the same lock as onConnected and lets maybeFinish
            // act on it.
            connection.remoteResult = result;
            CompositeConnection.maybeFinish(connection);
        } finally {
            connection.lock.unlock();
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Runs on every insets pass: the previous sheet callback is removed from the behavior
        // first, so the list never holds one built from stale insets.
        SheetDialog dialog = (SheetDialog) this.target;
        InsetsSheetCallback previous = dialog.insetsCallback;
        if (previous != null) {
            dialog.behavior.callbacks.remove(previous);
        }
        // The new callback is built from the latest insets and attached to the dialog window, then
        // added to the behavior only if absent; the insets are returned unchanged.
        InsetsSheetCallback callback = new InsetsSheetCallback(dialog.sheetView, insets);
        dialog.insetsCallback = callback;
        callback.setWindow(dialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
        InsetsSheetCallback current = dialog.insetsCallback;
        ArrayList arrayList = bottomSheetBehavior.callbacks;
        if (!arrayList.contains(current)) {
            arrayList.add(current);
        }
        return insets;
    }

    @Override
    public void onStatusChanged(int i) {
    }

    @Override
    public void onReceiveBundle(Bundle bundle) {
    }

    /**
     * Runs on the worker thread. When the time since last activity allows a new session, it marks
     * one pending and starts it at once only if process importance is 100, ActivityManager's
     * foreground value; otherwise the session stays pending until handleSessionUpdate.
     */
    public void checkForegroundSession() {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.ensureWorkerThread();
        MeasurementPreferences preferences = tracker.getPreferences();
        if (preferences.shouldStartNewSession(System.currentTimeMillis())) {
            tracker.getPreferences().pendingNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                tracker.getLogger().verbose.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public String toString() {
        // Only type 3 is serialized: "1" followed by one code character per ConsentType in enum
        // order, with missing entries written as UNSET's code. fromString reads this format back,
        // and other types use Object's text.
        if (this.type != 3) return super.toString();
        StringBuilder sb = new StringBuilder("1");
        for (ConsentType consentType : ConsentType.values()) {
            ConsentSource source = (ConsentSource) ((EnumMap) this.target).get(consentType);
            if (source == null) {
                source = ConsentSource.UNSET;
            }
            sb.append(source.code);
        }
        return sb.toString();
    }

    /**
     * Deletes the hit's row by id and logs it, so this hit is never retried.
     */
    public void logPermanentFailure(Hit hit) {
        HitStore store = (HitStore) this.target;
        long id = hit.id;
        store.deleteHits(new String[]{String.valueOf(id)});
        TagLogger.info("Permanent failure dispatching hitId: " + id);
    }

    @Override
    public int getChildCount() {
        return ((ListLayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public Object get() {
        // The clock comes from the wrapped Provider and is checked only after the priority table
        // is built.
        Clock clock = (Clock) ((Provider) this.target).get();
        HashMap hashMap = new HashMap();
        Priority defaultPriority = Priority.DEFAULT;
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT gets the values 30000 and 86400000 with no flags, and HIGHEST below gets 1000
        // and 86400000.
        hashMap.put(defaultPriority, new ConfigValue(30000L, 86400000L, defaultFlags));
        Priority highestPriority = Priority.HIGHEST;
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(highestPriority, new ConfigValue(1000L, 86400000L, highestFlags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        SchedulerFlag[] flags = {SchedulerFlag.DEVICE_IDLE};
        // VERY_LOW is the only priority with a non-empty flag set, holding only DEVICE_IDLE; the
        // set is wrapped as unmodifiable.
        Set idleFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(veryLowPriority, new ConfigValue(86400000L, 86400000L, idleFlags));
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Three distinct priorities are entered, so this passes only while Priority has at most
        // three constants; adding one means adding an entry above.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new SchedulerConfig(clock, hashMap);
    }

    /**
     * Type 15: result code -1 passes the picked URI (null when none came back) and then clears
     * the callback, so it is used once. Code 0 passes null. Other types: the oldest launch record
     * is taken, so results must arrive in launch order.
     */
    @Override
    public void onActivityResult(Object v) {
        int type = this.type;
        ActivityResult result = (ActivityResult) v;
        switch (type) {
            case 15: {
                int resultCode = result.mResultCode;
                MainActivity activity = (MainActivity) this.target;
                // -1 and 0 match Activity's RESULT_OK and RESULT_CANCELED; any other code is
                // ignored.
                if (resultCode == -1) {
                    if (activity.fileChooserCallback != null) {
                        Intent intent = result.mData;
                        // Only the single data URI is forwarded; an intent with no data gives the
                        // callback null.
                        if (!(intent == null || intent.getData() == null)) {
                            Uri[] uriArr = new Uri[]{intent.getData()};
                            activity.fileChooserCallback.onReceiveValue(uriArr);
                        } else {
                            activity.fileChooserCallback.onReceiveValue(null);
                        }
                        activity.fileChooserCallback = null;
                    }
                } else if (resultCode == 0) {
                    activity.fileChooserCallback.onReceiveValue(null);
                }
                return;
            }
            default: {
                FragmentManager manager = (FragmentManager) this.target;
                // pollFirst removes the record, so each delivered result uses up exactly one
                // launch.
                F_2 launched = (F_2) manager.mLaunchedFragments.pollFirst();
                if (launched == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    FragmentRegistry registry = manager.mFragmentStore;
                    String who = launched.a;
                    Fragment fragment = registry.findByWho(who);
                    // If the launching fragment is gone from the store, the result is dropped with
                    // a warning.
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        int resultCode = result.mResultCode;
                        fragment.onActivityResult(launched.b, resultCode, result.mData);
                    }
                }
                return;
            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int getRemainingSpace() {
        // Right edge of the content area: for example, width 1080 with right padding 24 gives
        // 1056.
        ListLayoutManager manager = (ListLayoutManager) this.target;
        return manager.width - manager.getPaddingRight();
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onSuspended(int i) {
    }

    @Override
    public void onPageScrolled(int i, float offset) {
    }

    @Override // ContentBuilder
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * Maps the code to a source: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
     * INITIALIZATION, and any other value to UNSET. The result overwrites any earlier entry for
     * that consent type.
     */
    public void setPolicyFromCode(ConsentType consentType, int code) {
        ConsentSource source = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        source = ConsentSource.INITIALIZATION;
                    }
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.target).put(consentType, source);
    }

    public void retryDispatch(Hit hit) {
        long firstSendTime = hit.firstSendTime;
        HitStore store = (HitStore) this.target;
        long id = hit.id;
        // A zero first send time means this is the first failure: only the current time is
        // stamped, and a hit whose stamp cannot be written is deleted. If the database cannot be
        // opened, nothing changes.
        if (firstSendTime == 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            SQLiteDatabase database = store.openDatabase("Error opening database for getNumStoredHits.");
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("hit_first_send_time", Long.valueOf(currentTimeMillis));
                try {
                    String whereClause = "hit_id=?";
                    database.update("gtm_hits", contentValues, whereClause, new String[]{String.valueOf(id)});
                } catch (SQLiteException exception) {
                    TagLogger.warning("Error setting HIT_FIRST_DISPATCH_TIME for hitId " + id + ": " + exception.getMessage());
                    store.deleteHits(new String[]{String.valueOf(id)});
                }
            }
            return;
        }
        // Later failures drop the hit once more than 14400000 ms, four hours, have passed since
        // the stamp. For example, stamped at T, a failure at T+3h keeps it and one at T+5h deletes
        // it.
        if (firstSendTime + 14400000L < System.currentTimeMillis()) {
            store.deleteHits(new String[]{String.valueOf(id)});
            TagLogger.info("Giving up on failed hitId: " + id);
        }
    }

    @Override
    public void logEvent(String appId, String name, Bundle params) {
        // Without an app id the event is not dispatched. It goes to the error log, or is dropped
        // silently when no app components exist yet.
        boolean empty = TextUtils.isEmpty(appId);
        EventDispatcher dispatcher = (EventDispatcher) this.target;
        if (empty) {
            AppComponents app = dispatcher.app;
            if (app == null) {
                return;
            }
            DiagnosticsLogger logger = app.logger;
            AppComponents.checkInitialized(logger);
            logger.error.logWithValue(name, "AppId not known when logging event");
        } else {
            // Otherwise a Job carrying this adapter and the event is posted to the dispatcher's
            // scheduler, so the event is handled later on that scheduler rather than here.
            dispatcher.getScheduler().post(new Job(this, appId, name, params, 7));
        }
    }

    @Override
    public int getDecoratedLeft(View view) {
        // Left edge including decoration inset and left margin: for example, left 100, inset 8 and
        // margin 4 give 88.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - marginLayoutParams.leftMargin;
    }

    /**
     * True only when the app id is empty and the logger accepts level 3; a missing id alone
     * returns false.
     */
    public boolean isAnalyticsDisabled() {
        AppComponents app = (AppComponents) this.target;
        if (TextUtils.isEmpty(app.appId)) {
            DiagnosticsLogger logger = app.logger;
            AppComponents.checkInitialized(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while the app is disabled. The session id is startTime in whole seconds, so
     * 5000123 ms gives 5000. It is set as the _sid user property and stored, and the pending flag
     * is cleared so handleSessionUpdate stops restarting, before the _s event is logged.
     */
    public void startSession(long startTime) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.ensureWorkerThread();
        AppComponents app = (AppComponents) tracker.app;
        if (!app.isEnabled()) {
            return;
        }
        tracker.getPreferences().lastActivityTime.set(startTime);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        DiagnosticsLogger logger = tracker.getLogger();
        Long elapsedTime = elapsedRealtime;
        logger.verbose.logWithValue(elapsedTime, "Session started, time");
        long sessionId = startTime / 1000L;
        Long sessionIdValue = sessionId;
        tracker.getEventRecorder().setUserProperty(startTime, sessionIdValue, "auto", "_sid");
        tracker.getPreferences().sessionId.set(sessionId);
        tracker.getPreferences().pendingNewSession.set(false);
        Bundle sessionBundle = new Bundle();
        sessionBundle.putLong("_sid", sessionId);
        tracker.getEventRecorder().logEvent(startTime, sessionBundle, "auto", "_s");
        // A saved fetch reason adds an _ssr event carrying it under _ffr; an empty or null reason
        // skips it.
        String fetchReason = tracker.getPreferences().fetchReason.get();
        if (!TextUtils.isEmpty(fetchReason)) {
            Bundle bundle = new Bundle();
            bundle.putString("_ffr", fetchReason);
            tracker.getEventRecorder().logEvent(startTime, bundle, "auto", "_ssr");
        }
    }

    /**
     * Same latch release as onSuccess and onCompleted.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public Object evaluate(String name, HashMap params) {
        // The call goes to the host's remote evaluator; its outcome is not kept, and null is
        // returned whether it succeeds or throws.
        try {
            ((EvaluatorProxy) ((EvaluatorHost) this.target).evaluatorProxy).evaluate(name, params);
        } catch (RemoteException e) {
            TagLogger.error("Error calling customEvaluator proxy:".concat(String.valueOf(e.getMessage())));
        }
        return null;
    }

    /**
     * Right edge including decoration inset and right margin: for example, right 500, inset 8 and
     * margin 4 give 512.
     */
    @Override
    public int getDecoratedRight(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + marginLayoutParams.rightMargin;
    }

    /**
     * Stores the source as given, where setPolicyFromCode derives it from a number; EnumMap
     * accepts a null value here.
     */
    public void setPolicy(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.target).put(consentType, source);
    }

    /**
     * Reads the format toString writes: a leading '1', then one character per ConsentType in enum
     * order. A string without the leading '1' or shorter than the number of consent types gives a
     * fresh type 3 adapter with an empty map.
     */
    public static TaggedAdapter fromString(String str) {
        if (str.length() >= ConsentType.values().length && str.charAt(0) == '1') {
            EnumMap enumMap = new EnumMap(ConsentType.class);
            int i = 1;
            for (ConsentType consentType : ConsentType.values()) {
                char code = str.charAt(i);
                int next = i + 1;
                ConsentSource[] sources = ConsentSource.values();
                int length = sources.length;
                ConsentSource source;
                int index = 0;
                // Linear search of ConsentSource codes in enum order; the first match wins, and an
                // unknown character falls through to UNSET.
                while (true) {
                    if (index >= length) {
                        source = ConsentSource.UNSET;
                        break;
                    }
                    source = sources[index];
                    if (source.code == code) {
                        break;
                    }
                    index++;
                }
                enumMap.put(consentType, source);
                i = next;
            }
            return new TaggedAdapter(enumMap);
        }
        return new TaggedAdapter(3);
    }

    @Override // ContentBuilder
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * Formats with Locale.US only when arguments are given, so a message holding a bare % and no
     * arguments stays literal. On a bad pattern the raw message is kept with the arguments
     * appended: ("x=%d", "a") gives "x=%d [a]". The message is then passed to Strings.concat after
     * the prefix and " : ".
     */
    public static String formatMessage(String prefix, String message, Object... args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(message), e);
                message = message + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return Strings.concat(prefix, " : ", message);
    }

    /**
     * Checks the INFO level for the PlayCore tag before formatting, so suppressed messages skip
     * the formatting work; target must be the type 29 prefix string.
     */
    public void logInfo(String message, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage((String) this.target, message, args));
        }
    }

    /**
     * While the local result is a success, the suspension is reported to the callbacks directly,
     * only once. A repeat, or a failed or missing local result, clears the flag and hands off to
     * handleSuspended. Both lock variables hold the same lock, so finally releases what was taken.
     */
    @Override
    public void onConnectionSuspended(int i, boolean remote) {
        CompositeConnection lockTarget = (CompositeConnection) this.target;
        Lock lockObj = lockTarget.lock;
        Lock secondaryLockObj = lockTarget.lock;
        lockObj.lock();
        try {
            if (!lockTarget.suspendReported) {
                ConnectionResult result = lockTarget.localResult;
                if (result != null && result.isSuccess()) {
                    lockTarget.suspendReported = true;
                    lockTarget.callbacks.onConnectionSuspended(i);
                    return;
                }
            }
            lockTarget.suspendReported = false;
            CompositeConnection.handleSuspended(lockTarget, i, remote);
        } finally {
            secondaryLockObj.unlock();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Plain delegation to the layout manager target.
     */
    @Override
    public View getChildAt(int i) {
        return ((ListLayoutManager) this.target).getChildAt(i);
    }

}
