/*
 * Feeds a ViewPager one fragment per list entry, with a title taken from the tabs array by index.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 社区消息页的两个标签页（评论、通知）。The fragment list is the caller's own list, so fragments
 * added to it later appear after notifyDataSetChanged.
 */
public class NotifyListAdapter extends FragmentPagerAdapter {

    /**
     * Titles by page index; the array may be shorter than the fragment list.
     */
    private final String[] tabs;
    private final List<Fragment> fragmentList;

    public NotifyListAdapter(Context context, FragmentManager fm, String[] tabs, List<Fragment> fragmentList) {
        super(fm);
        this.tabs = tabs;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from the list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the end of tabs get a null title, for example page 2 when tabs holds two
        // entries.
        return position < tabs.length ? tabs[position] : null;
    }
}
