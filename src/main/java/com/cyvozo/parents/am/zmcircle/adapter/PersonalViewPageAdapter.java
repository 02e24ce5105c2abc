package com.cyvozo.parents.am.zmcircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人主页 ViewPager 适配器：第 i 页显示 fragmentList 的第 i 个 Fragment，标题为 tabs 的第 i 项。
 * The two lists are kept by reference, so callers that fill them later see the change after
 * notifyDataSetChanged.
 */
public class PersonalViewPageAdapter extends FragmentPagerAdapter {
    private List<String> tabs;
    private List<Fragment> fragmentList;

    public PersonalViewPageAdapter(FragmentManager fm, List<String> tabs, List<Fragment> fragmentList) {
        super(fm);
        this.tabs = tabs;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs != null && position < tabs.size() ? tabs.get(position) : "";
    }
}
