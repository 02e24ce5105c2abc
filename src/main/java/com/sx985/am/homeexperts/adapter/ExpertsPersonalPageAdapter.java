/*
 * Feeds a ViewPager the fragments and tab titles of an expert's personal page. The page count
 * follows fragmentList, and getPageTitle indexes tabTitle with the same position, so tabTitle
 * needs at least as many entries as the list.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of an expert's personal page: one fragment per title, in the same order.
 */
public class ExpertsPersonalPageAdapter extends FragmentPagerAdapter {
    private String[] tabTitle;
    private List<Fragment> fragmentList;

    public ExpertsPersonalPageAdapter(FragmentManager fm, String[] tabTitle, List<Fragment> fragmentList) {
        super(fm);
        this.tabTitle = tabTitle;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so existing fragments are reused.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array shorter than fragmentList throws ArrayIndexOutOfBoundsException for the
        // extra positions.
        return tabTitle[position];
    }
}
