/*
 * Casts each received value to String and takes no further action.
 */
package app.intro;

import android.webkit.ValueCallback;

public final class FileChooserCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String string = (String) value;
    }
}
