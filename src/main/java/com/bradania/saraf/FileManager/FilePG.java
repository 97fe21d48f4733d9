/*
 * Wraps one private SharedPreferences file, named by the caller, for reading and writing boolean
 * flags.
 */
package com.bradania.saraf.FileManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key/value file kept in the app's SharedPreferences.
 */
public class FilePG {

    private final SharedPreferences preferences;

    public FilePG(String fileName, Context context) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean fileGetBoolean(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public void fileSet(String key, boolean value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
