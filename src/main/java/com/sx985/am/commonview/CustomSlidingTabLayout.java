/*
 * Lays out one TextView tab per title in a horizontal scroll row, listens to a ViewPager and draws
 * a short indicator bar under the current tab. Each setViewPager variant fills mTitles and calls
 * bindViewPager, which registers this view as the page listener and rebuilds the tabs. While the
 * pager moves, onPageScrolled stores the page and offset in mCurrentTab and
 * mCurrentPositionOffset; onDraw reads them to slide the indicator between two tabs, and
 * scrollToCurrentTab reads them to keep the tab centred. onPageSelected only recolours the titles.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of text tabs over a ViewPager with an indicator line under the current tab that follows the
 * pager while it scrolls. Up to five tabs share the width equally; more tabs scroll horizontally.
 * The selected title and the indicator use the theme's colorAccent.
 * <p>
 * A tab click moves the pager and reports onTabSelect, or onTabReselect when the tab is already
 * current.
 */
public class CustomSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * At or below this many tabs they share the width; above it each tab takes its text width and
     * the row scrolls to keep the current tab centred.
     */
    private static final int EQUAL_TAB_LIMIT = 5;
    private static final int UNSELECT_COLOR = 0xFF666666;

    /**
     * The scroll view's only child; every tab is a TextView inside it, which updateTabSelection
     * relies on when it casts.
     */
    private final LinearLayout mTabsContainer;
    private final ArrayList<String> mTitles = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once from the theme at construction and used for both the selected title and the
     * indicator.
     */
    private final int mSelectColor;
    private ViewPager mViewPager;
    /**
     * Set from onPageScrolled to the page left of the scroll, so during a swipe it can lag the
     * page that onPageSelected reports.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way toward the tab after mCurrentTab.
     */
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the container stretch to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and onDraw is where the indicator is
        // painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reads colorAccent from the current theme, with dark grey when the theme does not define
        // it.
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        mSelectColor = ta.getColor(0, 0xFF333333);
        ta.recycle();
        mIndicatorPaint.setColor(mSelectColor);
    }

    /**
     * Tab titles come from the adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles.clear();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A page with no title still gets a tab, with empty text.
            mTitles.add(title == null ? "" : title.toString());
        }
        bindViewPager();
    }

    /**
     * Tab titles come from titles; the adapter must have as many pages.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // The title array must match the adapter's page count exactly, otherwise tabs and pages
        // would not line up.
        if (titles == null || titles.length == 0 || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = vp;
        mTitles.clear();
        mTitles.addAll(Arrays.asList(titles));
        bindViewPager();
    }

    /**
     * Gives the pager an adapter over fragments, one page per title.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        // Replaces any adapter the pager had; the tab count comes from titles and the page count
        // from fragments, and getPageTitle indexes titles by page position.
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        mViewPager = vp;
        mTitles.clear();
        mTitles.addAll(Arrays.asList(titles));
        bindViewPager();
    }

    private void bindViewPager() {
        // Removing first keeps repeated setViewPager calls from registering this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page with no offset, so the indicator sits under that
        // tab.
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        boolean equal = mTitles.size() <= EQUAL_TAB_LIMIT;
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(mTitles.get(i));
            tab.setPadding(dp(15), 0, dp(15), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the pager's current item rather than mCurrentTab, which
                    // follows scroll positions and can lag.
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
            LinearLayout.LayoutParams lp = equal
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        // New tabs take their colours and bold face from the stored current tab.
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? mSelectColor : UNSELECT_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getTabCount() {
        return mTitles.size();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        // The field is set before the pager moves, and the pager's scroll callbacks then overwrite
        // it as the page slides.
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        // Redraws so the indicator moves even if the pager sends no scroll callback.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        // Scrolling runs before the redraw so the indicator is drawn at the row's new scroll
        // position.
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only titles change here; the indicator position is driven by onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the current tab (plus the scroll offset toward the next one) in the middle of the row.
     */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // With the equal-width layout every tab fits, so the row never scrolls.
        if (tab == null || mTabsContainer.getChildCount() <= EQUAL_TAB_LIMIT) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the point between the tab and the next one: tab left 300 and width 100, offset
        // 0.5 gives 50, and with a view width of 400 the scroll is 300 + 50 - 200 + 50 = 200.
        int newScrollX = tab.getLeft() + offset - getWidth() / 2 + tab.getWidth() / 2;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (isInEditMode() || current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Interpolates both edges toward the next tab: current 0 to 100, next 100 to 250, offset
        // 0.5 gives edges 50 and 175, so the centre is 112.5.
        if (next != null && mCurrentPositionOffset > 0f) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // The bar is a fixed 20 dp wide and 3 dp high on the bottom edge, centred on the
        // interpolated tab, whatever the tab's width.
        float indicatorWidth = dp(20);
        float center = (left + right) / 2f;
        int height = getHeight();
        canvas.drawRect(center - indicatorWidth / 2f, height - dp(3), center + indicatorWidth / 2f, height, mIndicatorPaint);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel, as in the bottom tab layout.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Page count comes from the fragment list and page titles from the array, both by the same
     * position.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
