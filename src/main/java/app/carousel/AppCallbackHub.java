/*
 * Collects many single-method callback interfaces in one class, with the behaviour of several
 * methods chosen by `kind`, which is fixed at construction. The no-argument constructor sets kind
 * 11, the Keyline constructor sets 0, and the int constructor takes any value. The class offers a
 * plain HTTP GET helper, a factory that picks its product by kind, and a version comparison over
 * s1.c_2 lookups. It also logs ProfileInstaller result codes and provides carousel-style stubs
 * that return fixed values or throw.
 */
package app.carousel;

import A1.n1_2;

import Z1.m_2;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.L_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.U_2;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import h.l_2;
import h.w_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.WeakHashMap;

public class AppCallbackHub implements X2.a_2, U_2, d.b_2, d0.d_2, w_2, r0.b_2, s1.d_2, w2.d_2 {
    /**
     * Read only by c, a and get, which each switch on it; every other method behaves the same
     * whatever the kind.
     */
    public final int kind;

    public AppCallbackHub() {
        this.kind = 11;
        Collections.newSetFromMap(new WeakHashMap());
    }

    /**
     * The connection is connected before it is wrapped, so DNS, socket or HTTP setup failures
     * surface here as IOException rather than when the wrapper is first used.
     */
    public static x0.a_2 openGetConnection(String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new x0.a_2(httpURLConnection);
    }

    @Override
    public Q_2 c(Class cls) {
        // Kind 3 yields a new X.c_2; every other kind, including 11 from the no-argument
        // constructor, yields a new L_2(true).
        switch (this.kind) {
            case 3:
                return new X.c_2();
            default:
                return new L_2(true);
        }
    }

    @Override
    public Object d(n1_2 container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public m_2 a(Context context, String str, s1.c_2 versions) {
        // Both branches store a = versions.b(...) and b = versions.c(..., true), and set c to 0
        // when both are 0. They differ only on a nonzero tie. Kind 14 sets c = -1 when a >= b,
        // else 1. The default sets c = 1 when b >= a, else -1. Example: a=2, b=5 gives 1 in both;
        // a=5, b=2 gives -1 in both; a=b=3 gives -1 for kind 14 but 1 otherwise.
        switch (this.kind) {
            case 14: {
                m_2 result = new m_2();
                result.a = versions.b(context, str);
                int version = versions.c(context, str, true);
                result.b = version;
                result.c = result.a == 0 && version == 0 ? 0 : result.a >= version ? -1 : 1;
                return result;
            }
            default: {
                m_2 result = new m_2();
                result.a = versions.b(context, str);
                int version = versions.c(context, str, true);
                result.b = version;
                result.c = result.a == 0 && version == 0 ? 0 : version >= result.a ? 1 : -1;
                return result;
            }
        }
    }

    @Override
    public void b(l_2 menu, boolean z) {
    }

    @Override
    public boolean m(l_2 menu) {
        return false;
    }

    @Override
    public void e(int i, Serializable serializable) {
        String str;
        // Maps result codes to their names for logging; code 9 and any unlisted code log an empty
        // message.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // For codes 6, 7 and 8 the payload is cast to Throwable, so callers must pass a Throwable
        // (or null) for them or a ClassCastException follows. Every other code logs at debug level
        // and ignores the payload.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public void l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    public boolean matchesNone(CharSequence charSequence) {
        return false;
    }

    public void checkInterrupted() throws InterruptedIOException {
        // Thread.interrupted() clears the flag, so it is set again before throwing; code further
        // up the stack can still see that the thread was interrupted.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }

    public Object placeholderResult(h1.m_2 result) {
        return null;
    }

    public AppCallbackHub(int i) {
        this.kind = i;
    }

    @Override
    public Object get() {
        // Kind 1 returns the shared static T0.l_2.d; every other kind builds a new V0.b_2(1) on
        // each call.
        switch (this.kind) {
            case 1:
                return T0.l_2.d;
            default:
                return new V0.b_2(1);
        }
    }

    /**
     * The range methods describe a fixed empty state: empty, bounds 0 and 1, and k always false.
     * The h and j methods throw IllegalStateException, so callers must not reach them through this
     * class.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public float i() {
        return 0.0f;
    }

    @Override
    public float f() {
        return 1.0f;
    }

    @Override
    public boolean k(float f) {
        return false;
    }

    @Override
    public boolean h(float f) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public B0.a_2 j() {
        throw new IllegalStateException("not implemented");
    }

    public AppCallbackHub(Keyline first, Keyline second) {
        this.kind = 0;
        // These getClass calls only null-check the arguments, so a null Keyline throws
        // NullPointerException during construction.
        first.getClass();
        second.getClass();
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
    }
}
