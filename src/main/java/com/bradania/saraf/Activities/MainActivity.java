/*
 * Runs the app's main screen: a three-page ViewPager of stock, product and currency containers
 * with matching tab buttons, an end-side navigation drawer, and a guided tutorial shown once. The
 * drawer offers calculators, news, privacy, rating, Instagram and a dark-mode switch. onCreate
 * reads the stored theme flag before inflating, binds views through init and navigationViewInit,
 * then wires the pager and tab buttons so that a swipe or a tab tap keeps the tab styles and
 * App.currentMainFragment in step. Theme changes are stored in FilePG and take effect by
 * relaunching the activity. Back presses first close the drawer, then clear a non-empty search
 * field, and only then reach an exit path.
 */
package com.bradania.saraf.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.bradania.saraf.Activities.Calculator.BankCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CryptoCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CurrencyCalculatorActivity;
import com.bradania.saraf.Adapter.PageFragmentChanger;
import com.bradania.saraf.BottomSheet.BottomDialog;
import com.bradania.saraf.FileManager.FilePG;
import com.bradania.saraf.Fragments.Containers.CurrencyContainerFragment;
import com.bradania.saraf.Fragments.Containers.ProductContainerFragment;
import com.bradania.saraf.Fragments.Containers.StockContainerFragment;
import com.bradania.saraf.Fragments.Products.CarFragment;
import com.bradania.saraf.Fragments.Products.MobileFragment;
import com.bradania.saraf.Fragments.Stocks.StockListFragment;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.NewViews.NamaType;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

/**
 * headerDateInit and makeUpdateSense come from ActivityMan; both are handed headerUpdateTime, the
 * header view that page changes refresh.
 */
public class MainActivity extends ActivityMan {

    Toolbar mToolbar;
    DrawerLayout drawer_layout;
    NavigationView navigationView;
    /**
     * Drawer header rows, bound in humbergerMenuItemInit from the navigation header rather than
     * the activity layout, so they stay null until navigationViewInit has run.
     */
    LinearLayout menu_open_calc, menu_calc_arz, menu_calc_crypto, menu_calc_bank, menu_privacy,
            menu_insta, menu_news, menu_star, menu_dark;
    NamaType headerUpdateTime;
    Button viewCurrency, viewProduct, viewStock;
    LinearLayout list_of_calcs;
    ViewPager mainPageViewPager;
    /**
     * The three pager pages; the same instances are stored in App.currentMainFragment, which
     * emptyTyping checks by type.
     */
    Fragment sCurrency, sProduct, sStock;
    PageFragmentChanger pageFragmentAdapter;
    /**
     * Preference store named "UserData"; here it holds the IsDarkMode and isTutorialShown flags.
     */
    FilePG filePG;
    /**
     * Replaced by a new instance on every RequestInterstitialAd call that passes the
     * App.CanShowInterstitial check.
     */
    private InterstitialAd mInterstitialAd;
    ImageView hamMenu;
    TextView headerIC;
    Switch switch_dark;
    TextView tvDark;
    /**
     * Read once in onCreate; the tab styling methods use it to decide whether to recolour tab
     * text.
     */
    boolean isDarkMode;
    /**
     * Kept so onResume can dismiss an exit dialog that is still showing when the activity resumes,
     * for example after its positive button opened the store page.
     */
    BottomDialog newDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The store is opened first because the theme has to be chosen from it before any view is
        // inflated.
        filePG = new FilePG("UserData", getApplicationContext());

        // setTheme must come before setContentView, since the inflated layout takes its colours
        // from the theme active at that moment; that is why a later theme change needs
        // relaunchApp.
        if (filePG.fileGetBoolean("IsDarkMode"))
            setTheme(R.style.DarkTheme);
        else
            setTheme(R.style.LightTheme);


        isDarkMode = filePG.fileGetBoolean("IsDarkMode");
        setContentView(R.layout.activity_main);

        // init must run before setSupportActionBar and navigationViewInit, which use the mToolbar,
        // drawer_layout and navigationView it binds.
        init();

        // An ad is requested at launch as well as on page changes; whether it shows depends on the
        // App flag and the random check in its load listener.
        RequestInterstitialAd();
        setSupportActionBar(mToolbar);
        App.sendEventToFirebase("MainPage");
        navigationViewInit();
        AppServer.getInstance().updateApp();

        sCurrency = CurrencyContainerFragment.newInstance();
        sProduct = ProductContainerFragment.newInstance();
        sStock = StockContainerFragment.newInstance();

        // This order fixes the page indices used everywhere below: 0 is stock, 1 is products, 2 is
        // currency.
        Fragment[] fragments = new Fragment[]{sStock, sProduct, sCurrency};
        final FragmentManager fragmentManager = getSupportFragmentManager();
        pageFragmentAdapter = new PageFragmentChanger(fragmentManager, fragments);
        mainPageViewPager.setAdapter(pageFragmentAdapter);
        // Opens on the currency page. The page listener is added only afterwards, so this first
        // selection fires no onPageSelected; the next statements set the currency tab colour and
        // App.currentMainFragment by hand instead.
        mainPageViewPager.setCurrentItem(2);

        if (isDarkMode)
            viewCurrency.setTextColor(ContextCompat.getColor(this, R.color.newgray));

        App.currentMainFragment = sCurrency;
        mainPageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or tab tap, requests a fresh interstitial and hides
                // the keyboard so one opened by the previous page's search field does not stay up.
                RequestInterstitialAd();
                App.hideKeyboard(MainActivity.this);
                makeUpdateSense(headerUpdateTime);
                // Cases follow the fragments array: selecting page 1 styles the product tab and
                // points App.currentMainFragment at sProduct, which changes what emptyTyping
                // inspects on back.
                switch (position) {
                    case 0:
                        setMainTabsOnStock();
                        App.currentMainFragment = sStock;
                        break;
                    case 1:
                        setMainTabsOnProducts();
                        App.currentMainFragment = sProduct;
                        break;
                    case 2:
                        setMainTabsOnCurrency();
                        App.currentMainFragment = sCurrency;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // setCurrentItem normally triggers onPageSelected, which styles the same tab again; when
        // the pager is already on that page no selection event follows, so the direct style call
        // is the one that applies.
        viewCurrency.setOnClickListener(view -> {
            setMainTabsOnCurrency();
            mainPageViewPager.setCurrentItem(2);
        });

        viewProduct.setOnClickListener(view -> {
            setMainTabsOnProducts();
            mainPageViewPager.setCurrentItem(1);
        });

        viewStock.setOnClickListener(view -> {
            setMainTabsOnStock();
            mainPageViewPager.setCurrentItem(0);
        });

        // The calculator sub-list lives in the drawer header, so it can be hidden only after
        // navigationViewInit has bound it; onResume collapses it again.
        list_of_calcs.setVisibility(View.GONE);

        // The flag is written right after the tutorial starts, not when it ends, so a tour
        // interrupted midway, or one whose setup threw inside showTutorialCase, is not offered on
        // the next launch.
        if (!filePG.fileGetBoolean("isTutorialShown")) {
            showTutorialCase((CurrencyContainerFragment) sCurrency);
            filePG.fileSet("isTutorialShown", true);
        }

    }


    /**
     * Chains four tap-target steps: the header icon, the currency page's main FAB, the hamburger
     * menu, then the dark-mode label inside the opened drawer, after which the drawer closes 700
     * ms later. Each step starts the next on both finish and cancel, so dismissing any step still
     * runs the rest. The try covers only the code run here; the listener callbacks run later,
     * outside it.
     */
    private void showTutorialCase(CurrencyContainerFragment currencyContainerFragment) {

        try {
            // These two typefaces are shared by every step, for body text and titles.
            Typeface IranSansMedium = ResourcesCompat.getFont(this, R.font.xmedium);
            Typeface IranSansBold = ResourcesCompat.getFont(this, R.font.xbold);
            TapTargetSequence onHamMenu, onDarkMenu;

            // First step; it is the only one started directly, the others start from listener
            // callbacks.
            TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(TapTarget.forView(headerIC,
                            "به اپلیکیشن معتبر صراف خوش آمدید"
                            , "استفاده از صراف بسیار ساده است!")
                            .textColor(R.color.gold)
                            .outerCircleAlpha(.95f)
                            .titleTextSize(18)
                            .descriptionTextSize(18)
                            .targetCircleColor(R.color.gold)
                            .textTypeface(IranSansMedium)
                            .titleTypeface(IranSansBold)
                    );

            // Built now but started only when the FAB step ends; its listener, attached further
            // down, opens the drawer and moves on.
            onHamMenu = new TapTargetSequence(this)
                    .targets(TapTarget.forView(hamMenu,
                            "دسترسی به منو"
                            , "در این بخش می‌توانید به راحتی از قابلیت‌های جانبی صراف استفاده کنید")
                            .textColor(R.color.gold)
                            .outerCircleAlpha(.95f)
                            .titleTextSize(18)
                            .descriptionTextSize(18)
                            .targetCircleColor(R.color.gold)
                            .textTypeface(IranSansMedium)
                            .titleTypeface(IranSansBold)
                    );

            sequence.start();

            // onSequenceFinish and onSequenceCanceled build the same FAB step, so tapping outside
            // the first target still leads into the rest of the tour.
            sequence.listener((new TapTargetSequence.Listener() {


                @Override
                public void onSequenceFinish() {
                    // The FAB is taken from the currency fragment when this callback runs, not
                    // when the tutorial is set up.
                    TapTargetSequence sequence1 = new TapTargetSequence(MainActivity.this)
                            .targets(TapTarget.forView(currencyContainerFragment.getMainFab(),
                                    "ماشین حساب کاربردی"
                                    , "در این بخش می‌توانید نرخ تبدیل تمام ارزها را به راحتی محاسبه کنید")
                                    .textColor(R.color.gold)
                                    .outerCircleAlpha(.95f)
                                    .titleTextSize(18)
                                    .descriptionTextSize(18)
                                    .targetCircleColor(R.color.gold)
                                    .textTypeface(IranSansMedium)
                                    .outerCircleColor(R.color.black)
                                    .icon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_s_calc))
                                    .titleTypeface(IranSansBold)
                            );

                    sequence1.start();

                    sequence1.listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {

                        }

                        @Override
                        public void onSequenceFinish() {
                            // The hamburger step follows the FAB step whether the user taps its
                            // target or dismisses it.
                            onHamMenu.start();
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget tapTarget) {
                            onHamMenu.start();
                        }
                    });
                }

                @Override
                public void onSequenceCanceled(TapTarget tapTarget) {
                    TapTargetSequence sequence1 = new TapTargetSequence(MainActivity.this)
                            .targets(TapTarget.forView(currencyContainerFragment.getMainFab(),
                                    "ماشین حساب کاربردی"
                                    , "در این بخش می‌توانید نرخ تبدیل تمام ارزها را به راحتی محاسبه کنید")
                                    .textColor(R.color.gold)
                                    .titleTextSize(18)
                                    .descriptionTextSize(18)
                                    .outerCircleAlpha(.95f)
                                    .targetCircleColor(R.color.gold)
                                    .textTypeface(IranSansMedium)
                                    .outerCircleColor(R.color.black)
                                    .icon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_s_calc))
                                    .titleTypeface(IranSansBold)
                            );

                    sequence1.start();
                    sequence1.listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {

                        }

                        @Override
                        public void onSequenceFinish() {
                            onHamMenu.start();
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget tapTarget) {
                            onHamMenu.start();
                        }
                    });
                }

                @Override
                public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {

                }
            }));

            // Targets tvDark in the drawer header, which is reachable only once the drawer is
            // open; the hamburger step's listener opens it before starting this step.
            onDarkMenu = new TapTargetSequence(this)
                    .targets(TapTarget.forView(tvDark,
                            "امکان تغییر پس‌زمینه"
                            , "اینجا می‌توانید براساس سلیقه خود، اپلیکیشن را در حالت تیره یا روشن قرار دهید")
                            .textColor(R.color.gold)
                            .outerCircleAlpha(.95f)
                            .titleTextSize(18)
                            .descriptionTextSize(18)
                            .targetCircleColor(R.color.gold)
                            .textTypeface(IranSansMedium)
                            .titleTypeface(IranSansBold)
                    );

            onDarkMenu.listener((new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {

                    // Waits 700 ms after the last step ends before navCloser closes the end-side
                    // drawer, for both finish and cancel.
                    new Handler().postDelayed(MainActivity.this::navCloser, 700);

                }

                @Override
                public void onSequenceCanceled(TapTarget tapTarget) {
                    new Handler().postDelayed(MainActivity.this::navCloser, 700);
                }

                @Override
                public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {

                }
            }));

            onHamMenu.listener((new TapTargetSequence.Listener() {


                @Override
                public void onSequenceFinish() {

                    // The drawer opens first so tvDark is on screen when its step starts.
                    drawer_layout.openDrawer(Gravity.END);

                    onDarkMenu.start();

                }

                @Override
                public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget tapTarget) {
                    drawer_layout.openDrawer(Gravity.END);
                    onDarkMenu.start();
                }
            }));


        } catch (Exception ignored) {
        }

    }


    /**
     * The selected tab gets background new3 and the other two new2. Text is recoloured only in
     * dark mode, newgray for the selected tab and white for the rest; in the light theme the
     * layout's text colours are left as they are.
     */
    private void setMainTabsOnProducts() {
        viewProduct.setBackground(ContextCompat.getDrawable(this, R.drawable.new3));
        viewCurrency.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        viewStock.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        if (isDarkMode) {
            viewProduct.setTextColor(ContextCompat.getColor(this, R.color.newgray));
            viewCurrency.setTextColor(ContextCompat.getColor(this, R.color.white));
            viewStock.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Same pattern as setMainTabsOnProducts, with the currency button as the selected one.
     */
    private void setMainTabsOnCurrency() {
        viewCurrency.setBackground(ContextCompat.getDrawable(this, R.drawable.new3));
        viewProduct.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        viewStock.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        if (isDarkMode) {
            viewCurrency.setTextColor(ContextCompat.getColor(this, R.color.newgray));
            viewProduct.setTextColor(ContextCompat.getColor(this, R.color.white));
            viewStock.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * Same pattern again, with the stock button as the selected one.
     */
    private void setMainTabsOnStock() {
        viewStock.setBackground(ContextCompat.getDrawable(this, R.drawable.new3));
        viewProduct.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        viewCurrency.setBackground(ContextCompat.getDrawable(this, R.drawable.new2));
        if (isDarkMode) {
            viewStock.setTextColor(ContextCompat.getColor(this, R.color.newgray));
            viewProduct.setTextColor(ContextCompat.getColor(this, R.color.white));
            viewCurrency.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * The toggle is registered and synced, then its indicator is disabled, so the toolbar shows no
     * built-in drawer icon; hamMenu opens the drawer at the END edge instead. Header views must be
     * bound before menuOnClicksInit attaches listeners to them.
     */
    private void navigationViewInit() {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this
                , drawer_layout, mToolbar, R.string.nav_open, R.string.nav_close);
        drawer_layout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        // The drawer's rows are views inside header 0, not menu items, which is why they are
        // looked up and wired by hand.
        View headerView = navigationView.getHeaderView(0);
        humbergerMenuItemInit(headerView);
        menuOnClicksInit();
    }

    private void menuOnClicksInit() {
        // Opens at END, the same edge navCloser and onBackPressed use.
        hamMenu.setOnClickListener(view -> drawer_layout.openDrawer(Gravity.END));
        menu_news.setOnClickListener(view -> loadActivityAndCloseDrawer(NewsPage.class));
        menu_open_calc.setOnClickListener(view -> {
            // Toggles the calculator sub-list; a list in the INVISIBLE state matches neither case
            // and is left unchanged.
            switch (list_of_calcs.getVisibility()) {
                case View.VISIBLE:
                    list_of_calcs.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    list_of_calcs.setVisibility(View.VISIBLE);
                    break;
            }
        });
        menu_calc_arz.setOnClickListener(view -> loadActivityAndCloseDrawer(CurrencyCalculatorActivity.class));
        menu_calc_bank.setOnClickListener(view -> loadActivityAndCloseDrawer(BankCalculatorActivity.class));
        menu_calc_crypto.setOnClickListener(view -> loadActivityAndCloseDrawer(CryptoCalculatorActivity.class));
        // Hands ENV.PRIVACY_POLICY to whatever app handles ACTION_VIEW for that URI.
        menu_privacy.setOnClickListener(view -> {
            Intent privacy_agreement = new Intent(Intent.ACTION_VIEW);
            privacy_agreement.setData(Uri.parse(ENV.PRIVACY_POLICY));
            startActivity(privacy_agreement);
        });
        menu_star.setOnClickListener(view -> rateApp());
        menu_insta.setOnClickListener(view -> openInstagramPage("ExampleRatesApp"));
        // The switch is synced to the stored flag before its change listener is attached, so this
        // sync stores nothing and does not relaunch; with the listener attached first, every start
        // in dark mode would flip the switch and relaunch again.
        if (filePG.fileGetBoolean("IsDarkMode"))
            switch_dark.setChecked(true);
        else
            switch_dark.setChecked(false);
        // When setChecked really changes the switch state, it also fires the switch's change
        // listener below, which stores the value and relaunches (once).
        menu_dark.setOnClickListener(view -> {
            // Example: with the flag stored as true, a tap calls setChecked(false), the change
            // listener stores false and relaunches, and the new instance picks LightTheme.
            if (filePG.fileGetBoolean("IsDarkMode")) {
                switch_dark.setChecked(false);
                filePG.fileSet("IsDarkMode", false);
            } else {
                switch_dark.setChecked(true);
                filePG.fileSet("IsDarkMode", true);
            }
        });
        // Fires both for taps on the switch itself and for setChecked from the row; the value is
        // stored before relaunching so the new instance's onCreate reads it.
        switch_dark.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            filePG.fileSet("IsDarkMode", isChecked);
            relaunchApp();
        });


    }

    private void openInstagramPage(String userName) {

        Uri uri = Uri.parse("http://instagram.com/_u/" + userName);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + userName)));
        }
    }

    /**
     * The fade applies to the activity just started, and the drawer is closed so the main page
     * shows without it when the user comes back.
     */
    private void loadActivityAndCloseDrawer(Class<?> cls) {
        startActivity(new Intent(getApplicationContext(), cls));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        navCloser();
    }

    /**
     * Every lookup runs on the header view passed in, so these rows must exist in the navigation
     * header layout.
     */
    private void humbergerMenuItemInit(View view) {
        menu_news = view.findViewById(R.id.menu_news);
        menu_open_calc = view.findViewById(R.id.menu_open_calc);
        list_of_calcs = view.findViewById(R.id.list_of_calcs);
        menu_calc_arz = view.findViewById(R.id.menu_calc_arz);
        menu_calc_crypto = view.findViewById(R.id.menu_calc_crypto);
        menu_calc_bank = view.findViewById(R.id.menu_calc_bank);
        menu_privacy = view.findViewById(R.id.menu_privacy);
        menu_insta = view.findViewById(R.id.menu_insta);
        menu_star = view.findViewById(R.id.menu_star);
        menu_dark = view.findViewById(R.id.menu_dark);
        switch_dark = view.findViewById(R.id.switch_dark);
        tvDark = view.findViewById(R.id.tvDark);
    }

    /**
     * Binds the activity-layout views only; the drawer header views are bound in
     * humbergerMenuItemInit.
     */
    private void init() {
        hamMenu = findViewById(R.id.headerMenu);
        mToolbar = findViewById(R.id.m_toolbar);
        drawer_layout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        viewCurrency = findViewById(R.id.viewCurrency);
        viewProduct = findViewById(R.id.viewProduct);
        viewStock = findViewById(R.id.viewStock);
        mainPageViewPager = findViewById(R.id.mainPageViewPager);
        headerUpdateTime = findViewById(R.id.headerUpdateTime);
        headerIC = findViewById(R.id.headerIC);
        // Header date setup receives the date view and headerUpdateTime.
        headerDateInit((TextView) findViewById(R.id.headerDate), headerUpdateTime);
    }

    /**
     * Example: with "abc" typed in the stock search and the drawer closed, the first back clears
     * the field and does nothing else; the second finds it empty and reaches the exit path.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            navCloser();
        } else {
            if (!emptyTyping()) {
                // App.doRandom(2.0) chooses between showing the rating-or-exit bottom dialog and
                // closing at once.
                if (App.doRandom(2.0))
                    newExitWithAlert();
                else
                    AppCloser();
            }
        }
    }

    private void navCloser() {
        drawer_layout.closeDrawer(Gravity.END);

    }


    /**
     * Built fresh on each call; the positive button opens the store rating page and the negative
     * one closes the app.
     */
    private void newExitWithAlert() {

        newDialog =
                new BottomDialog.Builder(this).build();

        newDialog.getPositiveButton().setOnClickListener(view -> rateApp());

        newDialog.getNegativeButton().setOnClickListener(view -> AppCloser());

        newDialog.show();

    }

    /**
     * On API 21 and later finishAndRemoveTask also removes the task from recents; before that,
     * finishAffinity finishes this activity and those below it in the task with the same affinity.
     */
    private void AppCloser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finishAffinity();
        }
    }


    /**
     * The store-app URI comes first; if nothing in com.android.vending handles it, the
     * ActivityNotFoundException leads to the web URL.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            // The web page opens in any browser, not only in the store app.
            rateIntent.setPackage(null);
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of the history once the user leaves it;
        // MULTIPLE_TASK together with NEW_DOCUMENT on API 21+, or CLEAR_WHEN_TASK_RESET on older
        // versions, keeps it apart from this app's task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        // Limits the intent to the store package; rateApp clears this for the web fallback.
        intent.setPackage("com.android.vending");
        return intent;
    }

    private void myketRater() {
        String packageName = getPackageName();
        String str = "myket://comment?id=" + packageName;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    private void cafeBazaarRater() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        startActivity(intent);
    }

    /**
     * Runs on every return to the screen: collapses the calculator list, dismisses a leftover exit
     * dialog, and hands control back to SplashActivity when App.lastUpdateTime is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        list_of_calcs.setVisibility(View.GONE);
        if (newDialog != null)
            newDialog.dismiss();
        if (App.lastUpdateTime == null) {
            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
            // CLEAR_TOP together with finish() below replaces this activity with SplashActivity
            // rather than keeping it underneath.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        }
    }


    /**
     * Returns early when App.CanShowInterstitial is false; otherwise each call creates and loads a
     * new ad through App.currentContext, and on load it is shown only if
     * App.doRandom(ENV.MAIN_TAB_CHANGES_AD_CHANCE) is true and isLoaded confirms it.
     */
    private void RequestInterstitialAd() {
        if (!App.CanShowInterstitial)
            return;
        mInterstitialAd = new InterstitialAd(App.currentContext);
        mInterstitialAd.setAdUnitId(ENV.ADMOB_INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (App.doRandom(ENV.MAIN_TAB_CHANGES_AD_CHANCE)) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }
        });
    }

    /**
     * Starting MainActivity with CLEAR_TOP and finishing this instance re-runs onCreate, the only
     * place the theme is chosen, so the newly stored flag takes effect.
     */
    private void relaunchApp() {
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    /**
     * Clears at most one search field, chosen by the current page and its inner fragment: the
     * mobile or car search on the products page, or the stock list search on the stock page; the
     * currency page has none. Returns true only when a non-empty field was cleared, which
     * onBackPressed treats as the back press being used up; a null holder or empty text leaves it
     * false.
     */
    public boolean emptyTyping() {

        boolean isTyped = false;

        if (App.currentMainFragment instanceof ProductContainerFragment) {
            if (App.currentProductsFragment instanceof MobileFragment) {
                MobileFragment fragment = (MobileFragment) App.currentProductsFragment;
                if (fragment.getMobileSearchHolder() != null) {
                    String searchTyped = fragment.getMobileSearchHolder().getText().toString();
                    if (!searchTyped.equals("")) {
                        fragment.getMobileSearchHolder().setText("");
                        isTyped = true;
                    }
                }
            } else if (App.currentProductsFragment instanceof CarFragment) {
                CarFragment fragment = (CarFragment) App.currentProductsFragment;
                if (fragment.getCarSearchHolder() != null) {
                    String searchTyped = fragment.getCarSearchHolder().getText().toString();
                    if (!searchTyped.equals("")) {
                        fragment.getCarSearchHolder().setText("");
                        isTyped = true;
                    }
                }
            }
        } else if (App.currentMainFragment instanceof StockContainerFragment)
            if (App.currentStocksFragment instanceof StockListFragment) {
                StockListFragment fragment = (StockListFragment) App.currentStocksFragment;
                if (fragment.getStockSearchHolder() != null) {
                    String searchTyped = fragment.getStockSearchHolder().getText().toString();
                    if (!searchTyped.equals("")) {
                        fragment.getStockSearchHolder().setText("");
                        isTyped = true;
                    }
                }
            }

        return isTyped;
    }

}
