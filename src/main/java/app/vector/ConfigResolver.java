/*
 * Gives configuration access keyed by a number: getValue reads one flag chosen by the kind fixed
 * at construction, and parse turns a JSON byte payload into a ResourceResult that may carry a
 * RuntimeConfig. The log methods forward text to Logs, and isMainThread checks the calling thread.
 * Because kind is final, an instance reads the same flag for its whole life. parse keeps no state
 * between calls, so it can be called repeatedly with independent payloads.
 */
package app.vector;

import app.analytics.Logs;
import app.analytics.ResourceException;
import app.analytics.ResourceParser;
import app.analytics.ResourceResult;
import app.analytics.RuntimeConfig;

import app.shared.ConfigAware;
import app.shared.ConfigSource;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.U3;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W3;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.x3;
import com.google.android.gms.internal.measurement.z3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResolver implements ConfigSource, ResourceParser, ConfigAware {

    /**
     * kind is stored unchecked; any value outside 4 to 28 later falls to the default branch of
     * getValue.
     */
    public ConfigResolver(int kind) {
        this.kind = kind;
    }

    /**
     * True only when the caller's Looper is the main Looper; a thread with no Looper gets null
     * from myLooper and so false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void logError(String string) {
        Logs.error(string);
    }

    // Reads the flag selected by kind
    @Override
    public Object getValue() {
        // Cases 27, 25, 24, 23, 16, 8 and 5 narrow their Long to int and return at once, while
        // every other case returns the boxed value as read. Narrowing keeps the low 32 bits, so a
        // Long of 4294967297 comes back as the int 1.
        Object value;
        switch (this.kind) {
            case 28:
                // Each cast is checked at run time, so a value of another type throws
                // ClassCastException instead of being returned.
                value = (String) ((V2_2) T2_2.b.get()).B.a();
                break;
            case 27:
                value = ((V2_2) T2_2.b.get()).l.a();
                return (int) (long) ((Long) value);
            case 26:
                value = (Long) ((V2_2) T2_2.b.get()).H.a();
                break;
            case 25:
                value = ((V2_2) T2_2.b.get()).c.a();
                return (int) (long) ((Long) value);
            case 24:
                value = ((V2_2) T2_2.b.get()).q.a();
                return (int) (long) ((Long) value);
            case 23:
                value = ((V2_2) T2_2.b.get()).o.a();
                return (int) (long) ((Long) value);
            case 22:
                value = (Double) ((W3) U3.b.get()).c.a();
                break;
            case 21:
                value = (Long) ((W3) U3.b.get()).b.a();
                break;
            case 20:
                value = (String) ((W3) U3.b.get()).f.a();
                break;
            case 19:
                value = (Long) ((V2_2) T2_2.b.get()).y.a();
                break;
            case 18:
                value = (Boolean) ((g3_2) e3_2.b.get()).c.a();
                break;
            case 17:
                value = (Long) ((V2_2) T2_2.b.get()).S.a();
                break;
            case 16:
                value = ((V2_2) T2_2.b.get()).V.a();
                return (int) (long) ((Long) value);
            case 15:
                value = (Long) ((V2_2) T2_2.b.get()).J.a();
                break;
            case 14:
                value = (Long) ((V2_2) T2_2.b.get()).A.a();
                break;
            case 13:
                value = (Long) ((V2_2) T2_2.b.get()).t.a();
                break;
            case 12:
                value = (Long) ((V2_2) T2_2.b.get()).g.a();
                break;
            case 11:
                value = (Long) ((V2_2) T2_2.b.get()).K.a();
                break;
            case 10:
                value = (Long) ((V2_2) T2_2.b.get()).Y.a();
                break;
            case 9:
                value = (String) ((V2_2) T2_2.b.get()).j.a();
                break;
            case 8:
                value = ((V2_2) T2_2.b.get()).n.a();
                return (int) (long) ((Long) value);
            case 7:
                value = (Boolean) ((g3_2) e3_2.b.get()).a.a();
                break;
            case 6:
                value = (Boolean) ((t3_2) r3_2.b.get()).b.a();
                break;
            case 5:
                value = ((V2_2) T2_2.b.get()).T.a();
                return (int) (long) ((Long) value);
            case 4:
                value = (Long) ((V2_2) T2_2.b.get()).a.a();
                break;
            // Any kind not listed, such as 0 or 29, lands here and reads a Boolean.
            default:
                value = (Boolean) ((z3) x3.b.get()).a.a();
                break;
        }
        return value;
    }

    @Override
    public void logInfo(String string) {
        Logs.info(string);
    }

    @Override
    public ResourceResult parse(byte[] byArray) throws ResourceException {
        // Null and empty input are rejected before any JSON work, each with its own message.
        if (byArray == null) {
            throw new ResourceException("Cannot parse a null byte[]");
        }
        if (byArray.length == 0) {
            throw new ResourceException("Cannot parse a 0 length byte[]");
        }
        RuntimeConfig runtimeConfig = null;
        try {
            // No charset is given, so the bytes are decoded with the platform default charset.
            String string = new String(byArray);
            JSONObject object = new JSONObject(string);
            // optJSONArray yields null when runtime is missing or not an array; then no config is
            // built and a result with a null config is still returned, not an error.
            JSONArray runtime = object.optJSONArray("runtime");
            if (runtime == null) {
                runtimeConfig = null;
            } else {
                ArrayList list = new ArrayList();
                // get throws JSONException when resource is absent, which the first catch reports
                // as corrupted data.
                Object resource = object.get("resource");
                if (!(resource instanceof JSONObject)) {
                    // Thrown inside the try, so the second catch replaces this message with the
                    // generic invalid-data one.
                    throw new ResourceException("Resource map not found");
                }
                ((JSONObject) resource).optString("version");
                for (int i = 0; i < runtime.length(); i++) {
                    Object entry = runtime.get(i);
                    // Empty arrays are skipped
                    if (!(entry instanceof JSONArray) || ((JSONArray) entry).length() != 0) {
                        list.add(Logs.fromJson(entry));
                    }
                }
                runtimeConfig = new RuntimeConfig(list);
            }

            // The debug line is written only when a runtime array was present.
            if (null != runtimeConfig) {
                Logs.debug("The runtime configuration was successfully parsed from the resource");
            }
        }
        catch (JSONException jSONException) {
            throw new ResourceException("The resource data is corrupted. The runtime configuration cannot be" + " extracted from the JSON data");
        }
        catch (ResourceException resourceException) {
            throw new ResourceException("The resource data is invalid. The runtime " + " configuration cannot be extracted from the JSON data");
        }
        // Reached both with and without a runtime array; the last argument is null in the latter
        // case.
        return new ResourceResult(Status.e, 0, null, runtimeConfig);
    }

    /**
     * Chooses the getValue branch; final and set only by the constructor.
     */
    public final int kind;

    @Override
    public int getFormat() {
        return 3;
    }

}
