/*
 * Holds an Android Context and uses it to reach the shared measurement logger and to build a
 * RuntimeComponent of providers. The context must be set before buildComponent runs. The
 * no-argument constructor leaves it null, and buildComponent then throws. The logger is looked up
 * and checked for initialization on every call, not cached.
 */
package app.analytics;

import android.content.Context;

import app.backend.TaggedFactory;
import app.common.Checks;
import app.context.ContextHolder;
import app.inject.ValueProvider;
import app.inject.scope.SingletonProvider;
import app.measurement.AppComponents;
import app.measurement.DiagnosticsLogger;
import app.shared.TaggedAdapter;
import app.support.TaggedProvider;
import app.transport.DefaultProvider;
import app.transport.ProviderBundle;
import app.transport.RuntimeComponent;
import app.transport.factory.ProviderFactory;
import app.transport.sync.SyncProvider;
import app.transport.work.WorkProvider;

public final class AnalyticsModule {
    public Context context;

    /**
     * Only kind 1 rejects a null context at once; every other kind stores it as given, so a null
     * shows up later as the IllegalStateException in buildComponent.
     */
    public AnalyticsModule(Context context, int kind) {
        switch (kind) {
            case 1:
                Checks.checkNotNull(context);
                this.context = context;
                return;
            default:
                this.context = context;
                return;
        }
    }

    /**
     * Uses the AppComponents instance for this context and checks the logger is initialized before
     * returning it.
     */
    public DiagnosticsLogger getLogger() {
        DiagnosticsLogger l = AppComponents.getInstance(this.context, null, null).logger;
        AppComponents.ensureInitialized(l);
        return l;
    }

    public void logStartup() {
        DiagnosticsLogger l = AppComponents.getInstance(this.context, null, null).logger;
        AppComponents.ensureInitialized(l);
        l.debug.log("Local AppMeasurementService is starting up");
    }

    /**
     * Builds bottom-up: the context holder comes first because every factory and tagged provider
     * reads it, then the store provider, then the work and sync providers that take it, and last
     * the runtime provider wrapping them.
     */
    public RuntimeComponent buildComponent() {
        Context context = this.context;
        if (context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.baseProvider = SingletonProvider.of(DefaultProvider.INSTANCE);
            ContextHolder holder = new ContextHolder(context);
            component.contextHolder = holder;
            ProviderFactory contextFactory = new ProviderFactory(holder, 0);
            component.backendProvider = SingletonProvider.of(new TaggedFactory(holder, 6, contextFactory));
            ContextHolder contextHolder = component.contextHolder;
            component.factory = new ProviderFactory(contextHolder, 1);
            ValueProvider taggedProvider = SingletonProvider.of(new TaggedProvider(13, contextHolder));
            ProviderFactory factory = component.factory;
            // This one store provider object is passed into several slots of the bundle, sync and
            // work providers below, so they all hold the same reference.
            ValueProvider storeProvider = SingletonProvider.of(new ProviderBundle(factory, taggedProvider));
            component.storeProvider = storeProvider;
            TaggedAdapter adapter = new TaggedAdapter(14);
            ContextHolder sharedHolder = component.contextHolder;
            WorkProvider workProvider = new WorkProvider(sharedHolder, storeProvider, adapter);
            ValueProvider baseProvider = component.baseProvider;
            ValueProvider backendProvider = component.backendProvider;
            ProviderBundle bundle = new ProviderBundle(baseProvider, backendProvider, workProvider, storeProvider, storeProvider);
            SyncProvider syncProvider = new SyncProvider(sharedHolder, backendProvider, storeProvider, workProvider, baseProvider, storeProvider, storeProvider);
            WorkProvider combinedWork = new WorkProvider(baseProvider, storeProvider, workProvider, storeProvider);
            // Only the outer runtime provider is wrapped as a singleton; the bundle, sync and
            // combined work objects are reachable only through it.
            component.runtimeProvider = SingletonProvider.of(new ProviderBundle(bundle, syncProvider, combinedWork));
            return component;
        }
        throw new IllegalStateException(Context.class.getCanonicalName().concat(" must be set"));
    }

    /**
     * Leaves context null until the public field is assigned.
     */
    public AnalyticsModule() {
    }
}
