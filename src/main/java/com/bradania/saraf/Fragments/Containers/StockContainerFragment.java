/*
 * Hosts a two-page stock screen: a ViewPager with a list page at index 0 and an overview page at
 * index 1, kept in step with a TabLayout and an indicator view that slides over the tabs.
 * onCreateView builds the pages, opens on the overview, then sizes the indicator and adds the
 * listeners, in that order. Swipes and tab taps both end in onPageSelected, which records the
 * shown page in App.currentStocksFragment, hides the keyboard and may request an interstitial ad.
 * The indicator follows the pager through onPageScrolled, using the per-tab width measured after
 * layout.
 */
package com.bradania.saraf.Fragments.Containers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.bradania.saraf.Adapter.PageFragmentChanger;
import com.bradania.saraf.Fragments.Stocks.StockListFragment;
import com.bradania.saraf.Fragments.Stocks.StockOverviewFragment;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;

public class StockContainerFragment extends Fragment {
    /**
     * Width in pixels of one tab, set by the task posted in indicatorSizeInit; until that runs it
     * is 0, so onPageScrolled places the indicator at just the 5dp inset.
     */
    private int indicatorWidth;
    private ViewPager viewPager;
    private TabLayout stockTabs;
    private View mIndicator;
    private PageFragmentChanger pageFragmentAdapter;
    /**
     * The two page fragments, kept across view re-creation so the pager and
     * App.currentStocksFragment refer to the same instances.
     */
    private Fragment xOverview, xList;

    private InterstitialAd mInterstitialAd;


    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static StockContainerFragment newInstance() {
        StockContainerFragment fragment = new StockContainerFragment();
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
        View view = inflater.inflate(R.layout.fragment_stock_container, container, false);
        init(view);

        // Built once: when the view is made again, the pager reattaches the children it already
        // holds, so new instances would never be shown (and App.currentStocksFragment would miss).
        if (xOverview == null) {
        xOverview = StockOverviewFragment.newInstance();
        xList = StockListFragment.newInstance();
        }

        // Array order fixes the page index: list is page 0, overview page 1, which the position
        // switches below rely on.
        Fragment[] fragments = new Fragment[]{xList, xOverview};
        FragmentManager manager = getChildFragmentManager();
        pageFragmentAdapter = new PageFragmentChanger(manager, fragments);
        viewPager.setAdapter(pageFragmentAdapter);
        // This runs before any listener is added, so opening on the overview neither goes through
        // onPageSelected nor requests an ad; App.currentStocksFragment and the tab are therefore
        // set by hand.
        viewPager.setCurrentItem(1);
        App.currentStocksFragment = xOverview;

        TabLayout.Tab tab = stockTabs.getTabAt(1);
        if (tab != null)
            tab.select();

        // Sizing is posted, so it completes only after the tab layout is measured, which can be
        // after the listeners below are attached.
        indicatorSizeInit();
        viewPagerAndTabManagerListenersInit();

        return view;
    }

    private void init(View view) {
        stockTabs = view.findViewById(R.id.stockTabLayout);
        viewPager = view.findViewById(R.id.containerViewPagerStock);
        mIndicator = view.findViewById(R.id.indicatorStock);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void viewPagerAndTabManagerListenersInit() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast requires the indicator's parent to be a FrameLayout; the indicator
                // moves only through its left margin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The page position plus the scroll fraction, times the tab width, plus a 5dp
                // inset. For example, indicatorWidth 540, position 0 and positionOffset 0.5 give
                // 270px + 5dp.
                params.leftMargin = (int) ((position + positionOffset) * indicatorWidth) + App.convertDpToPx(5);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Reached by swipes and also by tab taps, since onTabSelected calls
                // setCurrentItem.
                RequestInterstitialAd();
                App.hideKeyboard(getActivity());
                // Selecting the tab fires onTabSelected, which sets the pager to the page already
                // shown; ViewPager does not dispatch onPageSelected again for its current item, so
                // the two listeners do not loop.
                TabLayout.Tab tab = stockTabs.getTabAt(position);
                if (tab != null)
                    tab.select();
                switch (position) {
                    case 0:
                        App.currentStocksFragment = xList;
                        break;
                    case 1:
                        App.currentStocksFragment = xOverview;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stockTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Each case moves the pager to the tapped tab's index; other tab indexes are
                // ignored.
                switch (tabPosition) {
                    case 0:

                        viewPager.setCurrentItem(0);
                        break;
                    case 1:

                        viewPager.setCurrentItem(1);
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
        stockTabs.post(() -> {
            // The whole tab layout width is split evenly; e.g. a 1080px layout with two tabs gives
            // 540px per tab.
            indicatorWidth = stockTabs.getWidth() / stockTabs.getTabCount();
            double tabHeight = stockTabs.getHeight();
            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            indicatorParams.height = (int) (tabHeight * 0.8);
            // Starting margin matches the page shown when the task runs: 5dp for page 0, one tab
            // width plus 5dp for page 1, the same values onPageScrolled gives at zero offset.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    indicatorParams.leftMargin = App.convertDpToPx(5);
                    break;
                case 1:
                    indicatorParams.leftMargin = indicatorWidth + App.convertDpToPx(5);
                    break;
            }

            indicatorParams.rightMargin = App.convertDpToPx(5);
            mIndicator.setLayoutParams(indicatorParams);
        });
    }

    private void RequestInterstitialAd() {
        // With App.CanShowInterstitial false, page changes load no ad.
        if (!App.CanShowInterstitial)
            return;
        mInterstitialAd = new InterstitialAd(App.currentContext);
        mInterstitialAd.setAdUnitId(ENV.ADMOB_INTERSTITIAL_AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown only when the random draw with
                // ENV.CHILD_TAB_CHANGES_AD_CHANCE succeeds; otherwise it stays unshown.
                if (App.doRandom(ENV.CHILD_TAB_CHANGES_AD_CHANCE) && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
