/*
 * Holds static state shared by the native screens: the screen in front, ad flags, the last update
 * time, the current fragment of each section, and the shared price lists. It also has small
 * helpers for the server address, random chances, the keyboard, dp units, theme colours, analytics
 * events and logging. The lists are final, so every holder keeps the same objects for the whole
 * process.
 */
package com.bradania.saraf.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bradania.saraf.Models.Arz;
import com.bradania.saraf.Models.Car;
import com.bradania.saraf.Models.Crypto;
import com.bradania.saraf.Models.Gold;
import com.bradania.saraf.Models.MobileModel;
import com.bradania.saraf.Models.Stock;
import com.bradania.saraf.Models.StockOverview;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

/**
 * State shared by the native screens. ActivityMan keeps currentActivity and currentContext on the
 * screen in front.
 */
public class App {

    /**
     * Both are null until the first ActivityMan screen is created, and they hold the last screen
     * even after it finishes.
     */
    public static Activity currentActivity;
    public static Context currentContext;

    public static boolean CanShowBanner = false;
    public static boolean CanShowInterstitial = false;

    public static String lastUpdateTime;

    public static Fragment currentMainFragment;
    public static Fragment currentProductsFragment;
    public static Fragment currentStocksFragment;
    public static Fragment currentCurrenciesFragment;

    // Filled in place by AppServer.getAppData; the fragments keep these references.
    public static final ArrayList<Arz> currencyDataSource = new ArrayList<>();
    public static final ArrayList<Gold> goldDataSource = new ArrayList<>();
    public static final ArrayList<Crypto> cryptoDataSource = new ArrayList<>();
    public static final ArrayList<MobileModel> mobileDataSource = new ArrayList<>();
    public static final ArrayList<Car> carDataSource = new ArrayList<>();
    public static final ArrayList<StockOverview> stockOverviewDataSource = new ArrayList<>();
    public static final ArrayList<Stock> stockDataSource = new ArrayList<>();

    private static final Random random = new Random();

    public static String getServer() {
        // Returns the API address unchanged, or its path moved onto ENV.SERVER when that is set.
        return ENV.route(ENV.API_SERVER);
    }

    /** True once in every {@code chance} calls, on average. */
    public static boolean doRandom(double chance) {
        // nextDouble lies in [0, 1), so the product is below 1 with probability 1/chance. A chance
        // of 3 gives true about a third of the time, and a chance of 1 or less always gives true.
        return random.nextDouble() * chance < 1;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // When nothing has focus, the window's root view still supplies a window token.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int convertDpToPx(float dp) {
        // Uses the system display density, so 16 dp at density 2.75 gives 44 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getColorByAttributeId(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // An attribute that points at a colour resource is looked up through ContextCompat; a
        // literal colour stored in the theme comes straight from data.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }

    public static void sendEventToFirebase(String event) {
        // Firebase takes letters, digits and underscores in event names.
        FirebaseAnalytics.getInstance(currentContext).logEvent(event.replace('-', '_'), null);
    }

    public static void sarafLogger(String message) {
        Log.d("Saraf", message);
    }

    public static void UpdateToNewVersion(boolean needUpdate) {
        // Nothing is shown before any screen exists or when no update is needed.
        if (needUpdate && currentActivity != null)
            new app.dialog.AppDialog(currentActivity, "", false, true).show();
    }
}
