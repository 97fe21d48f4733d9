/*
 * Shows an introduction pager of three slide layouts with next and skip buttons. If the
 * preferences flag isSplashShown is already true, it goes straight to MainActivity instead. The
 * activity passes itself to the adapter, the page-change dispatcher, the back handler and both
 * click listeners, and it exposes its views and layoutIds as public fields.
 */
package com.bradania.saraf;

import app.prefs.PrefsHelper;

import app.intro.BackPressHandler;
import app.intro.BaseScaledActivity;
import app.intro.IntroNavClickListener;
import app.intro.IntroPagerAdapter;
import app.intro.PageChangeDispatcher;

import app.ui.ViewUtils;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public class IntroductionActivity extends BaseScaledActivity {
    public ViewPager2 pager;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public Button skipButton;
    public Button nextButton;
    public PrefsHelper prefs;
    public int[] layoutIds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        // Slide layouts in display order, set before the adapter is created below.
        layoutIds = new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2,
                R.layout.intro_slide3
        };

        titleView = findViewById(R.id.titleView);
        subtitleView = findViewById(R.id.subtitleView);
        descriptionView = findViewById(R.id.descView);
        pager = findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.nextBtn);
        skipButton = findViewById(R.id.skipBtn);

        prefs = new PrefsHelper(this, 1);
        // A missing key reads as false, so the intro is shown until something stores true under
        // isSplashShown.
        boolean splashShown = prefs
                .preferences
                .getBoolean(
                        "isSplashShown",
                        false
                );

        if (splashShown) {
            ViewUtils.startActivityClearStack(this, MainActivity.class, null);
        } else {
            // Back handling, the pager and the buttons are wired only on the intro path. The
            // redirect path leaves them unset.
            getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, 0));

            IntroPagerAdapter adapter = new IntroPagerAdapter(this, this);
            pager.setAdapter(adapter);
            pager.registerOnPageChangeCallback(new PageChangeDispatcher(0, this));

            // Both buttons share one listener class, told apart by the second argument: 0 for
            // next, 1 for skip.
            nextButton.setOnClickListener(new IntroNavClickListener(this, 0));
            skipButton.setOnClickListener(new IntroNavClickListener(this, 1));
        }
    }
}
