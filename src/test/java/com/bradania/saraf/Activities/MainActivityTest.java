/*
 * Drives MainActivity, reached through the splash screen, against the test server's data, and
 * checks navigation, lists, search, drawer actions, theme, the exit flow, the update dialog, the
 * tutorial and ads. The helpers click views or select tabs and then idle the main looper for a
 * second so that posted work settles before the assertions. row and count read RecyclerView rows
 * and adapter sizes, and started pops the next started intent from Robolectric's shadow. The list
 * checks compare each row with the matching entry of server.data, so they hold for whatever that
 * data contains.
 */
package com.bradania.saraf.Activities;

import static android.os.Looper.getMainLooper;
import static com.bradania.saraf.Activities.SplashActivityTest.openMainFromSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradania.saraf.Activities.Calculator.BankCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CryptoCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CurrencyCalculatorActivity;
import com.bradania.saraf.Activities.Exacts.ExactCurrency;
import com.bradania.saraf.Activities.Exacts.ExactStock;
import com.bradania.saraf.FileManager.FilePG;
import com.bradania.saraf.Fragments.Containers.ProductContainerFragment;
import com.bradania.saraf.Fragments.Containers.StockContainerFragment;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;
import com.bradania.saraf.StandInTest;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends StandInTest {

    /**
     * One second of main-looper time lets posted runnables and short animations finish; every
     * helper below calls it so the assertions see settled views.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void selectTab(Activity activity, int tabLayout, int tab) {
        ((TabLayout) activity.findViewById(tabLayout)).getTabAt(tab).select();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers may
     * only ask for rows on screen, or the itemView access fails.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Each call removes the intent it returns, so two calls in a row see two different starts, and
     * null means nothing more was started.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnCurrencyAndSwitchesTabsByButtonsAndSwipes() {
        MainActivity main = openMainFromSplash();
        ViewPager pager = main.findViewById(R.id.mainPageViewPager);
        // The pager opens on index 2, the currency page; stock is 0 and product is 1, as the
        // button click and the swipe below show.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(((TextView) main.findViewById(R.id.headerDate)).getText().toString().isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5)); // typed out one letter at a time
        // Once the typing animation ends, the header's update time must equal App.lastUpdateTime.
        assertEquals(App.lastUpdateTime, ((TextView) main.findViewById(R.id.headerUpdateTime)).getText().toString());

        click(main, R.id.viewStock);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(App.currentMainFragment instanceof StockContainerFragment);

        // a swipe to the left from the stock page
        pager.beginFakeDrag();
        // Ten drags, each a fifteenth of the width to the left, move two thirds of a page, with
        // about one frame of looper time between steps, so the pager settles on the next page,
        // index 1.
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(App.currentMainFragment instanceof ProductContainerFragment);
    }

    @Test
    public void currencyGoldAndCryptoListsShowColouredPricesOpenTheDetailAndTheFabOpensCalculators() throws Exception {
        MainActivity main = openMainFromSplash();
        // Each entry holds the server data key, the name field, the English-name field expected as
        // the item extra, and the type extra expected by the detail screen.
        String[][] lists = {{"gold", "GoldName", "GoldEnName", "tala"}, {"currencies", "CurrencyName", "CurrencyEnName", "arz"},
                {"crypto", "CryptoName", "CryptoEnName", "crypto"}};
        // View ids, in the same order as lists: the RecyclerView, the name text, the price text
        // whose colour is checked, and the clickable area that opens the detail.
        int[][] views = {{R.id.talaDatas, R.id.currencyName, R.id.currencyFee, R.id.itemClicker},
                {R.id.arzDatas, R.id.currencyName, R.id.currencyFee, R.id.itemClicker},
                {R.id.cryptoDatas, R.id.cryptoName, R.id.dollarFee, R.id.itemClickerCrypto}};
        for (int l = 0; l < lists.length; l++) {
            if (l == 2) selectTab(main, R.id.currencyTabLayout, 0); // gold is shown first, currency beside it
            assertEquals(server.data.getJSONArray(lists[l][0]).length(), count(main, views[l][0]));
            for (int i = 0; i < count(main, views[l][0]); i++) {
                JSONObject item = server.data.getJSONArray(lists[l][0]).getJSONObject(i);
                View row = row(main, views[l][0], i);
                assertEquals(item.getString(lists[l][1]), ((TextView) row.findViewById(views[l][1])).getText().toString());
                double change = item.getDouble("OneHourChanges");
                // The colour follows the sign of OneHourChanges: green above zero, red below,
                // newgray at exactly zero, so -0.3 gives red.
                int colour = change > 0 ? R.color.green : change < 0 ? R.color.red : R.color.newgray;
                assertEquals(ContextCompat.getColor(main, colour), ((TextView) row.findViewById(views[l][2])).getCurrentTextColor());
            }
            // the row's image, as the server serves it (48 px)
            ImageView image = row(main, views[l][0], 0).findViewById(l == 2 ? R.id.crptoPic : R.id.flag);
            // Picasso loads the image asynchronously, so the test polls until a drawable is set.
            waitFor(() -> image.getDrawable() != null);
            assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            // Clicks the second row, index 1, so its extras cannot be confused with the first
            // row's.
            row(main, views[l][0], 1).findViewById(views[l][3]).performClick();
            Intent detail = started(main);
            JSONObject item = server.data.getJSONArray(lists[l][0]).getJSONObject(1);
            assertEquals(ExactCurrency.class.getName(), detail.getComponent().getClassName());
            assertEquals(item.getString(lists[l][2]), detail.getStringExtra("item"));
            assertEquals(item.getString(lists[l][1]), detail.getStringExtra("name"));
            assertEquals(lists[l][3], detail.getStringExtra("type"));
            assertNotNull(detail.getStringExtra("image"));
        }
        // The main FAB reveals moreFabHolder; choosing a calculator from it both starts that
        // activity and hides the holder again.
        click(main, R.id.mainFab);
        assertEquals(View.VISIBLE, main.findViewById(R.id.moreFabHolder).getVisibility());
        click(main, R.id.arzFab);
        assertEquals(CurrencyCalculatorActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.moreFabHolder).getVisibility());
    }

    @Test
    public void searchFiltersCarMobileAndStockListsBackClearsItAndAStockRowOpensItsDetail() throws Exception {
        MainActivity main = openMainFromSplash();
        click(main, R.id.viewStock);
        click(main, R.id.viewCurrency); // the stock page's views go, and come back below
        click(main, R.id.viewStock);
        // After leaving and coming back, the stock overview list must be rebuilt with every server
        // entry.
        assertEquals(server.data.getJSONArray("stockOverview").length(), count(main, R.id.stockOverviewDatas));
        selectTab(main, R.id.stockTabLayout, 0);
        click(main, R.id.viewProduct); // opens on mobile
        // Each entry holds a data key and the field shown in the row's name view; views holds the
        // list, search box and name view ids in the same order.
        String[][] lists = {{"mobile", "MobileNameEn"}, {"car", "CarName"}, {"stockList", "StockNamad"}};
        int[][] views = {{R.id.mobileDatas, R.id.mobileSearch, R.id.mobileNameHolder}, {R.id.carDatas, R.id.carSearch, R.id.carNameHolder},
                {R.id.stockDatas, R.id.stockSearch, R.id.stockNamad}};
        for (int l = 0; l < lists.length; l++) {
            // Car is the product pager's first tab, reached from the mobile list by selecting tab
            // 0.
            if (l == 1) selectTab(main, R.id.productTabLayout, 0);
            if (l == 2) click(main, R.id.viewStock);
            int all = server.data.getJSONArray(lists[l][0]).length();
            assertEquals(all, count(main, views[l][0]));
            assertEquals(server.data.getJSONArray(lists[l][0]).getJSONObject(0).getString(lists[l][1]),
                    ((TextView) row(main, views[l][0], 0).findViewById(views[l][2])).getText().toString());
            String name = server.data.getJSONArray(lists[l][0]).getJSONObject(1).getString(lists[l][1]);
            EditText search = main.findViewById(views[l][1]);
            // Searching for the second entry's exact name must leave exactly one row, so the test
            // depends on no other entry matching that text.
            search.setText(name);
            idle();
            assertEquals(1, count(main, views[l][0]));
            // With a search active, back only clears the box and restores the full list; the
            // activity must not finish.
            main.onBackPressed();
            idle();
            assertEquals("", search.getText().toString());
            assertEquals(all, count(main, views[l][0]));
            assertFalse(main.isFinishing());
        }
        // Stock rows colour the price by TaqirAkharin, with the same green, red and newgray rule
        // as the other lists.
        double change = server.data.getJSONArray("stockList").getJSONObject(1).getDouble("TaqirAkharin");
        assertEquals(ContextCompat.getColor(main, change > 0 ? R.color.green : change < 0 ? R.color.red : R.color.newgray),
                ((TextView) row(main, R.id.stockDatas, 1).findViewById(R.id.stockFee)).getCurrentTextColor());
        row(main, R.id.stockDatas, 1).findViewById(R.id.itemClickerStock).performClick();
        Intent detail = started(main);
        assertEquals(ExactStock.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the entry's StockCode as its code extra.
        assertEquals(server.data.getJSONArray("stockList").getJSONObject(1).getString("StockCode"), detail.getStringExtra("code"));
    }

    @Test
    public void drawerItemsStartTheirScreensAndIntents() {
        MainActivity main = openMainFromSplash();
        // Expands list_of_calcs so the calculator items inside it can be clicked.
        click(main, R.id.menu_open_calc);
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_of_calcs).getVisibility());
        // items and screens run in parallel: the drawer item at index i must start screens[i].
        int[] items = {R.id.menu_news, R.id.menu_calc_arz, R.id.menu_calc_crypto, R.id.menu_calc_bank};
        Class<?>[] screens = {NewsPage.class, CurrencyCalculatorActivity.class, CryptoCalculatorActivity.class, BankCalculatorActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(main, items[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        click(main, R.id.menu_privacy);
        // The privacy item starts an intent whose data is ENV.PRIVACY_POLICY.
        assertEquals(ENV.PRIVACY_POLICY, started(main).getDataString());
        click(main, R.id.menu_insta);
        Intent instagram = started(main);
        // The social item targets a specific app package with a profile-style link.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertTrue(instagram.getDataString().startsWith("http://instagram.com/_u/"));
        click(main, R.id.menu_star);
        // Rating uses the store's market scheme with this app's id.
        assertEquals("market://details?id=com.bradania.saraf", started(main).getDataString());
    }

    @Test
    public void darkModeIsStoredAndRelaunchesTheMainScreenOnceInTheOtherTheme() {
        MainActivity main = openMainFromSplash();
        // In the light theme theTextColor1 resolves to newgray; after the switch it must resolve
        // to white.
        assertEquals(ContextCompat.getColor(main, R.color.newgray), App.getColorByAttributeId(main, R.attr.theTextColor1));
        click(main, R.id.menu_dark);
        // The choice is stored as IsDarkMode in the UserData file, so the relaunched screen can
        // read it.
        assertTrue(new FilePG("UserData", main).fileGetBoolean("IsDarkMode"));
        Intent relaunch = started(main);
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Exactly one relaunch is started, and the current screen finishes instead of recreating
        // itself in place.
        assertNull(started(main));
        assertTrue(main.isFinishing());

        // Starts the captured relaunch intent as a new activity to check that it applies the
        // stored dark theme and shows the switch checked.
        MainActivity dark = SplashActivityTest.start(MainActivity.class, relaunch);
        assertEquals(ContextCompat.getColor(dark, R.color.white), App.getColorByAttributeId(dark, R.attr.theTextColor1));
        assertTrue(((Switch) dark.findViewById(R.id.switch_dark)).isChecked());
    }

    @Test
    public void backClosesTheDrawerThenExitsThroughTheRateDialogOrDirectly() {
        MainActivity main = openMainFromSplash();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.headerMenu);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        main.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertFalse(main.isFinishing());

        boolean sawDialog = false, sawExit = false;
        // The rate dialog shows on some exits only, so back is pressed up to 40 times until both
        // outcomes have been seen; newDialog is cleared first so an earlier dialog is not counted
        // again.
        for (int i = 0; i < 40 && !(sawDialog && sawExit); i++) {
            main.newDialog = null;
            main.onBackPressed();
            idle();
            if (main.newDialog != null) {
                sawDialog = true;
                // The positive button opens the store page, and dismissing the dialog leaves the
                // loop ready for the next press.
                main.newDialog.getPositiveButton().performClick();
                assertEquals("market://details?id=com.bradania.saraf", started(main).getDataString());
                main.newDialog.dismiss();
            } else {
                assertTrue(main.isFinishing());
                sawExit = true;
            }
        }
        assertTrue(sawDialog && sawExit);

        // without the store app, rating opens the store's page in a browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric refuse intents that no registered activity
        // handles, so the market-scheme intent fails and rateApp has to fall back to the https
        // page, which this browser's filter accepts.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        main.rateApp();
        assertEquals("https://play.google.com/store/apps/details?id=com.bradania.saraf", started(main).getDataString());
    }

    @Test
    public void anUpdateAnswerShowsTheUpdateDialog() {
        // With latestVersionCode at 303, the server's version answer is expected to trigger the
        // update dialog at startup.
        server.latestVersionCode = 303;
        openMainFromSplash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTutorialRunsOnTheFirstStartOnly() {
        // The first launch through the splash shows the tutorial; a second MainActivity in the
        // same test does not, so the first run is remembered.
        assertTrue(hasTapTarget(openMainFromSplash()));
        assertFalse(hasTapTarget(SplashActivityTest.start(MainActivity.class, null)));
    }

    /**
     * Checks only the direct children of the window's decor view.
     */
    private static boolean hasTapTarget(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof TapTargetView)
                return true;
        return false;
    }

    @Test
    public void adsRunWhenTheServerAllowsThem() throws Exception {
        server.showInterstitial = true;
        server.showBanner = true;
        MainActivity main = openMainFromSplash();
        // Both flags come from the server's answer in the background, so the test waits for them
        // before checking ads.
        waitFor(() -> App.CanShowInterstitial && App.CanShowBanner);
        // mInterstitialAd is private, so reflection clears it to show that a page change loads a
        // new one.
        java.lang.reflect.Field interstitial = MainActivity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(main, null);
        click(main, R.id.viewProduct); // a page change asks for an interstitial; the mobile list binds its ad slot
        assertNotNull(interstitial.get(main));
        RecyclerView mobiles = main.findViewById(R.id.mobileDatas);
        // Scrolling to position 3 makes the adapter bind that row, which is checked here as the
        // mobile list's ad slot.
        mobiles.scrollToPosition(3);
        idle();
        assertNotNull(mobiles.findViewHolderForAdapterPosition(3));
        // These App flags are static and outlive this test, so they are reset to keep later tests
        // free of ads.
        App.CanShowInterstitial = App.CanShowBanner = false;
    }
}
