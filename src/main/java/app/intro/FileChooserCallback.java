package app.intro;

import android.webkit.ValueCallback;

import com.bradania.saraf.MainActivity;

/**
 * Casts the received value to String and then discards it. A value that is not a String throws
 * ClassCastException.
 */
public final class FileChooserCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String value = (String) obj;
        int i = MainActivity.DEFAULT_FLAG;
    }
}
