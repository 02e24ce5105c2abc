// Stand-in for FlycoTabLayout (not served by any registry here): only the members this project calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of text tabs over a ViewPager, with an indicator line under the selected tab. Tabs share
 * the width equally; the pager and the tabs follow each other.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are passed only to the superclass, and this stub reads none of
        // FlycoTabLayout's tl_ styling attributes. Text colours, the 2dp by 20dp indicator, tab
        // padding and text size are therefore fixed here, not set from the layout.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(20);
        mIndicatorPaint.setColor(TEXT_SELECT_COLOR);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles = null;
        attachPager();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = vp;
        mTitles = titles;
        attachPager();
    }

    /** Gives the pager a fragment adapter over the fragments, then shows one tab per title. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mViewPager.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        mTitles = titles;
        attachPager();
    }

    private void attachPager() {
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles (or the adapter's page titles). */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles == null ? adapter.getCount() : mTitles.length;
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles == null ? adapter.getPageTitle(i) : mTitles[i];
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) dp(10);
        tv.setPadding(pad, 0, pad, 0);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        // Width 0 with weight 1 always splits the width equally between the tabs. In
        // FlycoTabLayout, equal spacing is only an option (tl_tab_space_equal).
        mTabsContainer.addView(tv, position, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) mTabsContainer.getChildAt(i);
            tv.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Draws only the indicator, centred under the current tab, or between it and the next tab
     * while a swipe is under way. The library's optional underline and dividers are not drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabsContainer.getChildCount() <= 0) {
            return;
        }
        View current = mTabsContainer.getChildAt(Math.min(mCurrentTab, mTabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentTab < mTabsContainer.getChildCount() - 1 && mCurrentPositionOffset > 0) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(getPaddingLeft() + center - mIndicatorWidth / 2, bottom - mIndicatorHeight,
                getPaddingLeft() + center + mIndicatorWidth / 2, bottom, mIndicatorPaint);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
