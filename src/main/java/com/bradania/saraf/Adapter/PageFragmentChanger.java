/*
 * Serves a fixed array of fragments to a pager by index, returning the same instances each time
 * instead of creating new ones. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page
 * in the resumed state.
 */
package com.bradania.saraf.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PageFragmentChanger extends FragmentPagerAdapter {

    private Fragment[] pages;

    public PageFragmentChanger(FragmentManager fragmentManager, Fragment[] pages) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;

    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // An index outside the array throws; the pager asks only for indexes below getCount.
        return pages[i];
    }

    @Override
    public int getCount() {
        // A null array means the pager shows no pages.
        if (pages == null){
            return 0;
        }
        return pages.length;
    }
}
