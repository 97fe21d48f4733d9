/*
 * ViewPager2 adapter that serves one IntroPageFragment per entry of the activity's layoutIds
 * array, so the page count equals that array's length.
 */
package app.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bradania.saraf.IntroductionActivity;

public final class IntroPagerAdapter extends FragmentStateAdapter {
    public final IntroductionActivity activity;

    public IntroPagerAdapter(IntroductionActivity introductionActivity, FragmentActivity fm) {
        super(fm);
        activity = introductionActivity;
    }
    @Override
    public final int getItemCount() {
        return activity.layoutIds.length;
    }

    /**
     * One page per layout id, inflated by IntroPageFragment.
     */
    @Override
    public final Fragment createFragment(int position) {
        IntroPageFragment fragment = new IntroPageFragment();
        // Every fragment receives a reference to the same id array, plus its own position as
        // currentIndex.
        fragment.layoutIds = activity.layoutIds;
        fragment.currentIndex = position;
        return fragment;
    }
}
