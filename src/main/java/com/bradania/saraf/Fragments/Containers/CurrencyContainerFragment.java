/*
 * Hosts three child fragments in a ViewPager with a matching TabLayout and a sliding indicator
 * view, plus a floating button that opens a small menu of three calculator activities.
 * onCreateView finds the views, builds the pages, wires the buttons and opens page 2. It then
 * sizes the indicator and links the pager and the tabs in both directions. The pager listener
 * moves the indicator, records the visible fragment in App.currentCurrenciesFragment and may
 * request an interstitial ad. The menu's open state lives in isMoreFabOpen and is reset on swipe,
 * resume, pause and after a calculator is launched.
 */
package com.bradania.saraf.Fragments.Containers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bradania.saraf.Activities.Calculator.BankCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CryptoCalculatorActivity;
import com.bradania.saraf.Activities.Calculator.CurrencyCalculatorActivity;
import com.bradania.saraf.Adapter.PageFragmentChanger;
import com.bradania.saraf.Fragments.Currencies.CryotoCurrencyFragment;
import com.bradania.saraf.Fragments.Currencies.CurrencyFragment;
import com.bradania.saraf.Fragments.Currencies.GoldAndCoinFragment;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;

public class CurrencyContainerFragment extends Fragment {

    private TabLayout currencyTabs;
    private ViewPager viewPager;
    private PageFragmentChanger pageFragmentAdapter;
    private Fragment xCurrency;
    private Fragment xGold;
    private Fragment xBitcoin;
    private View mIndicator;
    /**
     * Pixel width of one tab. It stays 0 until the task posted by indicatorSizeInit runs, so any
     * scroll before then keeps the indicator at its left margin.
     */
    private int indicatorWidth;
    /**
     * True while moreFabHolder is visible and the gradient backdrop is set. Every path that hides
     * the menu also clears it, so the next mainFab tap opens the menu again.
     */
    private boolean isMoreFabOpen = false;

    private LinearLayout moreFabHolder;
    private LinearLayout arzFab;
    private LinearLayout cryptoFab;
    private LinearLayout bankFab;
    private LinearLayout fabBackManager;
    private FloatingActionButton mainFab;

    private InterstitialAd mInterstitialAd;

    public View getMainFab() {
        return mainFab;
    }

    public CurrencyContainerFragment() {
        // Required empty public constructor
    }

    public static CurrencyContainerFragment newInstance() {
        CurrencyContainerFragment fragment = new CurrencyContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_currency_container, container, false);
        init(rootView);

        xCurrency = CurrencyFragment.newInstance();
        xGold = GoldAndCoinFragment.newInstance();
        xBitcoin = CryotoCurrencyFragment.newInstance();

        // The array order fixes the page positions: 0 is xBitcoin, 1 is xCurrency and 2 is xGold.
        // onPageSelected and the indicator margins assume this same order.
        Fragment[] fragments = {xBitcoin, xCurrency, xGold};

        FragmentManager manager = getChildFragmentManager();

        pageFragmentAdapter = new PageFragmentChanger(manager, fragments);
        viewPager.setAdapter(pageFragmentAdapter);

        // Toggles the menu: closing removes the backdrop and hides the holder, and opening shows
        // the holder with the gradient drawable behind it.
        mainFab.setOnClickListener(v -> {
            if (isMoreFabOpen) {
                fabBackManager.setBackground(null);
                moreFabHolder.setVisibility(View.GONE);
                isMoreFabOpen = false;
            } else {
                moreFabHolder.setVisibility(View.VISIBLE);
                fabBackManager.setBackground(ContextCompat.getDrawable(App.currentContext, R.drawable.gradiant_fab));
                isMoreFabOpen = true;
            }
        });

        arzFab.setOnClickListener(v -> {
            loadActivityAndCloseFab(CurrencyCalculatorActivity.class);
        });

        cryptoFab.setOnClickListener(v -> {
            loadActivityAndCloseFab(CryptoCalculatorActivity.class);
        });

        bankFab.setOnClickListener(v -> {
            loadActivityAndCloseFab(BankCalculatorActivity.class);
        });

        // The listeners are attached only later in viewPagerAndTabManagerListenersInit, so this
        // first page change reaches none of them. That is why the tab and
        // App.currentCurrenciesFragment are set by hand here.
        viewPager.setCurrentItem(2);
        App.currentCurrenciesFragment = xGold;
        TabLayout.Tab currentTab = currencyTabs.getTabAt(2);
        if (currentTab != null)
            currentTab.select();

        // Runs after setCurrentItem(2) so that the posted sizing task reads page 2 and places the
        // indicator on the third tab.
        indicatorSizeInit();
        viewPagerAndTabManagerListenersInit();
        return rootView;
    }

    /**
     * Starts the chosen calculator with a fade, then closes the menu so that it is already shut
     * when the user comes back.
     */
    private void loadActivityAndCloseFab(Class<?> activity) {
        Intent intent = new Intent(App.currentContext, activity);
        startActivity(intent);
        // The transition is applied right after startActivity, which is when Android uses an
        // overridden transition.
        App.currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        fabBackManager.setBackground(null);
        moreFabHolder.setVisibility(View.GONE);
        isMoreFabOpen = false;
    }

    private void init(View v) {
        currencyTabs = v.findViewById(R.id.currencyTabLayout);
        viewPager = v.findViewById(R.id.containerViewPager);
        mIndicator = v.findViewById(R.id.indicator);

        moreFabHolder = v.findViewById(R.id.moreFabHolder);
        arzFab = v.findViewById(R.id.arzFab);
        cryptoFab = v.findViewById(R.id.cryptoFab);
        bankFab = v.findViewById(R.id.bankFab);
        mainFab = v.findViewById(R.id.mainFab);
        fabBackManager = v.findViewById(R.id.fabBackManager);
    }

    private void viewPagerAndTabManagerListenersInit() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the swipe. With a tab width of 300 px on page 1 at half
                // offset, the sum is 1.5 and the left margin is 450 px plus 5 dp.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                float positionOffsetSum = positionOffset + position;
                params.leftMargin = (int) (positionOffsetSum * indicatorWidth) + App.convertDpToPx(5.0F);
                mIndicator.setLayoutParams(params);

                // Any swipe movement closes an open menu.
                if (isMoreFabOpen) {
                    fabBackManager.setBackground(null);
                    moreFabHolder.setVisibility(View.GONE);
                    isMoreFabOpen = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each settled page change builds a fresh ad request, subject to the gate inside
                // RequestInterstitialAd.
                RequestInterstitialAd();

                App.hideKeyboard(getActivity());
                TabLayout.Tab currentTab = currencyTabs.getTabAt(position);
                if (currentTab != null)
                    currentTab.select();

                // Keeps App.currentCurrenciesFragment pointing at the visible page, using the same
                // order as the fragments array.
                if (position == 0)
                    App.currentCurrenciesFragment = xBitcoin;
                else if (position == 1)
                    App.currentCurrenciesFragment = xCurrency;
                else if (position == 2)
                    App.currentCurrenciesFragment = xGold;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        currencyTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tapping a tab turns the pager, and only positions 0 to 2 are handled.
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void indicatorSizeInit() {
        // Posting defers the work until the tab layout has been measured, because getWidth returns
        // 0 before layout. For example, 900 px over 3 tabs gives an indicator 300 px wide, and a
        // 60 px tall strip gives it a height of 48 px.
        currencyTabs.post(() -> {
            indicatorWidth = currencyTabs.getWidth() / currencyTabs.getTabCount();

            double indicatorHeight = currencyTabs.getHeight() * 0.8;

            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            indicatorParams.height = (int) indicatorHeight;

            // Places the indicator under whichever page is current when the task runs, which is
            // normally page 2 at startup.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    indicatorParams.leftMargin = App.convertDpToPx(5.0F);
                    break;
                case 1:
                    indicatorParams.leftMargin = indicatorWidth + App.convertDpToPx(5.0F);
                    break;
                case 2:
                    indicatorParams.leftMargin = indicatorWidth * 2 + App.convertDpToPx(5.0F);
                    break;
            }

            indicatorParams.rightMargin = App.convertDpToPx(5.0F);
            mIndicator.setLayoutParams(indicatorParams);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen always shows the menu closed.
        if (isMoreFabOpen) {
            fabBackManager.setBackground(null);
            moreFabHolder.setVisibility(View.GONE);
            isMoreFabOpen = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the menu so that it is not still open on return.
        if (isMoreFabOpen) {
            fabBackManager.setBackground(null);
            moreFabHolder.setVisibility(View.GONE);
            isMoreFabOpen = false;
        }
    }


    /**
     * Ads
     */

    private void RequestInterstitialAd() {

        // When App.CanShowInterstitial is false, nothing is created or loaded.
        if (!App.CanShowInterstitial)
            return;

        mInterstitialAd = new InterstitialAd(App.currentContext);
        mInterstitialAd.setAdUnitId(ENV.ADMOB_INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only after it has loaded and only when App.doRandom returns true
                // for ENV.CHILD_TAB_CHANGES_AD_CHANCE. isLoaded is checked again just before show.
                if (App.doRandom(ENV.CHILD_TAB_CHANGES_AD_CHANCE)) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
            }
        });
    }
}
