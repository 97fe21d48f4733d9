// Plain stand-in for MPAndroidChart's Utils (not served here): the two helpers the app calls.
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** The number with digitCount decimals, grouped in thousands when asked: 1234.5f, 1, true gives "1,234.5". */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, "%" + (separateThousands ? "," : "") + "." + digitCount + "f", number);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
