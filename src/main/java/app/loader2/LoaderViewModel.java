/*
 * Tears down every LoaderInfo it holds when b runs, then empties the array. For each entry it
 * calls the loader's a and sets d. It passes any pending result to the entry's h, unregisters the
 * entry as the loader's listener and resets the loader's flags. Afterwards the slots are nulled
 * and size is set to zero.
 */
package app.loader2;

import androidx.lifecycle.Q_2;

import app.carousel.AppCallbackHub;

import app.collection.LoaderSparseArray;

import app.loader.LoaderResult;

import app.shared.d_2;
import app.shared.i_2;

public final class LoaderViewModel extends Q_2 {
    public static final AppCallbackHub LOADER_COMPARATOR = new AppCallbackHub(3);
    public final LoaderSparseArray loaders = new LoaderSparseArray();
    public boolean isDestroyed = false;

    @Override
    public final void b() {
        LoaderSparseArray loaderSparseArray = this.loaders;
        int size = loaderSparseArray.size;
        for (int i = 0; i < size; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) loaderSparseArray.values[i];
            d_2 loader = loaderInfo.loader;
            loader.a();
            loader.d = true;
            LoaderResult loaderResult = loaderInfo.pendingData;
            if (loaderResult != null) {
                // This goes to LoaderInfo.h, which also clears the entry's pendingData and
                // observer.
                loaderInfo.h(loaderResult);
                if (loaderResult.valid) {
                    i_2 taggedAdapter = (i_2) loaderResult.adapter;
                    taggedAdapter.getClass();
                }
            }
            d_2 infoLoader = loaderInfo.loader;
            LoaderInfo listener = infoLoader.b;
            // Each entry must still be its loader's registered listener. A missing or different
            // listener throws and stops the teardown partway, leaving later entries and the array
            // as they are.
            if (listener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (listener != loaderInfo) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            infoLoader.b = null;
            if (loaderResult != null) {
                boolean delivered = loaderResult.valid;
            }
            infoLoader.e_2 = true;
            infoLoader.c = false;
            infoLoader.d = false;
            infoLoader.f = false;
        }
        // The slots are nulled, not only the size reset, so the array drops its references to the
        // removed entries.
        int count = loaderSparseArray.size;
        Object[] values = loaderSparseArray.values;
        for (int j = 0; j < count; j++) {
            values[j] = null;
        }
        loaderSparseArray.size = 0;
    }
}
