/*
 * Binds one loader (d_2) to the base class z_2 and relays calls between them. The constructor
 * registers this object as the loader's single listener with id 0. f resets the loader's flags and
 * starts a new LoaderTask, and g clears c. h also forgets the stored observer and pending result,
 * while i resets and drops any pendingLoader. deliverPending replays a stored result to the stored
 * observer.
 */
package app.loader2;

import app.loader.LoaderResult;

import android.os.Bundle;

import androidx.lifecycle.A_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.z_2;

import app.debug.DebugDump;

import app.loading.LoaderTask;

import app.shared.d_2;

public final class LoaderInfo extends z_2 {
    public final Bundle arguments;
    public final int loaderId;
    public final d_2 loader;
    public d_2 pendingLoader;
    public t_2 observer;
    public LoaderResult pendingData;

    public LoaderInfo(d_2 loader) {
        this.loaderId = 0;
        this.arguments = null;
        this.loader = loader;
        this.pendingLoader = null;
        // Only one listener is allowed per loader. A second LoaderInfo on the same loader throws
        // here before anything is changed.
        if (loader.b != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        loader.b = this;
        loader.a = 0;
    }

    public final void deliverPending() {
        t_2 owner = this.observer;
        LoaderResult loaderResult = this.pendingData;
        // Both an observer and a result are needed; if either is missing, nothing is delivered.
        if (owner == null || loaderResult == null) {
            return;
        }
        super.h(loaderResult);
        d(owner, loaderResult);
    }

    @Override
    public final void f() {
        d_2 loader = this.loader;
        loader.c = true;
        loader.e_2 = false;
        loader.d = false;
        // The permits are drained before the new LoaderTask is built, so a fresh run starts with
        // none left over from an earlier one.
        loader.j_3.drainPermits();
        loader.a();
        loader.h = new LoaderTask(loader);
        loader.c();
    }

    @Override
    public final void g() {
        this.loader.c = false;
    }

    @Override
    public final void h(A_2 observer) {
        super.h(observer);
        // After the base h runs, the stored observer and result are cleared, so deliverPending has
        // nothing to replay until they are set again.
        this.observer = null;
        this.pendingData = null;
    }

    @Override
    public final void i(Object obj) {
        super.i(obj);
        d_2 loader = this.pendingLoader;
        if (loader != null) {
            loader.e_2 = true;
            loader.c = false;
            loader.d = false;
            loader.f = false;
            this.pendingLoader = null;
        }
    }

    @Override
    public final String toString() {
        // Output looks like LoaderInfo{1a2b3c #0 : <loader dump>}}. The id is always 0 because the
        // constructor fixes it.
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        DebugDump.describe(this.loader, sb);
        sb.append("}}");
        return sb.toString();
    }
}
