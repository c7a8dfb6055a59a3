/*
 * Serves a fixed list of fragments and their titles to a ViewPager by position.
 */
package com.github.melvono.media.ui.file;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LocalFilesPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public String[] titles;

    public LocalFilesPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws for an out-of-range position, while getFragment returns null for one.
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws.
        return titles[position];
    }

    /**
     * Returns the fragment at the position, or null if it is out of range.
     */
    public Fragment getFragment(int position) {
        if (position >= 0 && position < getCount()){
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
