package app.intro;

import androidx.fragment.app.u_2;

import com.bradania.saraf.IntroductionActivity;

public final class IntroPagerAdapter extends androidx.viewpager2.adapter.d_2 {
    public final IntroductionActivity activity;

    public IntroPagerAdapter(IntroductionActivity introductionActivity, u_2 fm) {
        super(fm);
        activity = introductionActivity;
    }
    /**
     * Returns the length of the activity's layoutIds array, so an empty array gives zero.
     */
    @Override
    public final int a() {
        return activity.layoutIds.length;
    }
}
