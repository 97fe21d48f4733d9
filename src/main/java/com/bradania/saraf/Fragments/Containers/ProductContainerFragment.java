/*
 * Hosts two child fragments in a ViewPager with a matching TabLayout and a sliding indicator view.
 * onCreateView finds the views, builds the pages and opens page 1. It then sizes the indicator and
 * links the pager and tabs in both directions. When a page settles, the pager listener records the
 * visible fragment in App.currentProductsFragment, hides the keyboard and may request an
 * interstitial ad.
 */
package com.bradania.saraf.Fragments.Containers;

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
import com.bradania.saraf.Fragments.Products.CarFragment;
import com.bradania.saraf.Fragments.Products.MobileFragment;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.R;

public class ProductContainerFragment extends Fragment {

    private TabLayout productTabs;
    private ViewPager viewPager;
    private PageFragmentChanger pageFragmentAdapter;
    private Fragment xMobile;
    private Fragment xCar;
    private View mIndicator;
    /**
     * Pixel width of one tab, which stays 0 until the task posted in indicatorSizeInit has run.
     */
    private int indicatorWidth;

    private InterstitialAd mInterstitialAd;


    public ProductContainerFragment() {
        // Required empty public constructor
    }

    public static ProductContainerFragment newInstance() {
        ProductContainerFragment fragment = new ProductContainerFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_product_container, container, false);

        init(rootView);

        xCar = CarFragment.newInstance();
        xMobile = MobileFragment.newInstance();

        // The array order fixes the page positions: 0 is xCar and 1 is xMobile. onPageSelected
        // relies on the same mapping.
        Fragment[] fragments = {xCar, xMobile};

        FragmentManager manager = getChildFragmentManager();

        pageFragmentAdapter = new PageFragmentChanger(manager, fragments);
        viewPager.setAdapter(pageFragmentAdapter);


        // No page listener exists yet, so this initial page change fires no callback.
        // App.currentProductsFragment and the tab are therefore set directly here.
        viewPager.setCurrentItem(1);
        App.currentProductsFragment = xMobile;
        TabLayout.Tab currentTab = productTabs.getTabAt(1);
        if (currentTab != null)
            currentTab.select();

        indicatorSizeInit();
        viewPagerAndTabManagerListenersInit();

        return rootView;
    }

    private void init(View v) {
        productTabs = v.findViewById(R.id.productTabLayout);
        viewPager = v.findViewById(R.id.containerViewPagerProduct);
        mIndicator = v.findViewById(R.id.indicatorProduct);
    }

    private void viewPagerAndTabManagerListenersInit() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                float positionOffsetSum = positionOffset + position;
                // The indicator tracks the swipe. With a 1000 px strip and 2 tabs, each tab is 500
                // px, so at page 0 with offset 0.4 the left margin is 200 px plus 5 dp.
                params.leftMargin = (int) (positionOffsetSum * indicatorWidth) + App.convertDpToPx(5.0F);
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                RequestInterstitialAd();

                App.hideKeyboard(getActivity());
                TabLayout.Tab currentTab = productTabs.getTabAt(position);
                if (currentTab != null)
                    currentTab.select();
                // Keeps App.currentProductsFragment on the visible page, in the order of the
                // fragments array.
                if (position == 0)
                    App.currentProductsFragment = xCar;
                else if (position == 1)
                    App.currentProductsFragment = xMobile;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        productTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only positions 0 and 1 are handled, which matches the two pages.
                switch (position) {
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
        // Runs after layout so that the tab strip has a real width. The indicator takes one tab's
        // width and 80% of the strip height.
        productTabs.post(() -> {
            indicatorWidth = productTabs.getWidth() / productTabs.getTabCount();

            double indicatorHeight = productTabs.getHeight() * 0.8;

            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            indicatorParams.height = (int) indicatorHeight;
            // The left margin always puts the indicator under the second tab. This matches
            // setCurrentItem(1) in onCreateView and does not read the pager's current item.
            indicatorParams.leftMargin = indicatorWidth + App.convertDpToPx(5.0F);
            indicatorParams.rightMargin = App.convertDpToPx(5.0F);
            mIndicator.setLayoutParams(indicatorParams);
        });
    }


    /**
     * Ads
     */

    private void RequestInterstitialAd() {

        // Without App.CanShowInterstitial, no ad object is built.
        if (!App.CanShowInterstitial)
            return;

        mInterstitialAd = new InterstitialAd(App.currentContext);
        mInterstitialAd.setAdUnitId(ENV.ADMOB_INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only once loaded and only when App.doRandom returns true for
                // ENV.CHILD_TAB_CHANGES_AD_CHANCE.
                if (App.doRandom(ENV.CHILD_TAB_CHANGES_AD_CHANCE)) {
                    if (mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
            }
        });
    }
}
