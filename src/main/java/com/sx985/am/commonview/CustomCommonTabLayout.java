/*
 * Builds a horizontal bar with one equally weighted tab per entity, each an icon box (icon plus a
 * hidden red dot) above a small title, and switches a set of fragments inside one container by
 * showing one and hiding the rest. setTabData has to come first: it stores entities and fragments,
 * adds the fragments hidden, rebuilds the tab views and shows the current tab's fragment. Tab
 * views and mTabEntitys share indexes, so updateTabSelection recolours child i from entity i and
 * reaches its views through the TabHolder tag. The selected tab (mCurrentTab) and the shown
 * fragment (mCurrentFragment) are tracked apart, and setCurrentTab never changes fragments; only
 * setFragment does.
 */
package com.sx985.am.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sx985.am.login.DownloadPicService;

import java.io.File;
import java.util.ArrayList;

/**
 * Bottom tab bar of the main screen. Each tab shows an icon over a title. When a tab's selected /
 * unselected string names a picture already downloaded under DownloadPicService.TAB_PIC_PATH, that
 * picture is the icon; otherwise the tab's icon resource is used. Title colors come from the tab's
 * color strings when they parse, otherwise from the defaults.
 * <p>
 * A click goes to the OnTabViewSelectListener when one is set (it decides whether to call
 * setCurrentTab), otherwise straight to setCurrentTab. setCurrentTab reports to the
 * OnTabSelectListener: onTabSelect for a new tab, onTabReselect for the current one. The fragments
 * given to setTabData are switched with setFragment.
 */
public class CustomCommonTabLayout extends LinearLayout {

    /**
     * Title colours used when an entity's colour string is empty or does not parse.
     */
    private static final int DEFAULT_SELECT_COLOR = 0xFF333333;
    private static final int DEFAULT_UNSELECT_COLOR = 0xFF999999;

    /**
     * Both lists belong to this view; setTabData clears them and copies in the caller's items on
     * every call.
     */
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private int mContainerViewId;
    private int mCurrentTab;
    /**
     * Index of the fragment last shown by setFragment; -1 means none, so the next setFragment call
     * is never skipped as a repeat.
     */
    private int mCurrentFragment = -1;
    /**
     * Kept as a field so every later selection refresh keeps the dot's state.
     */
    private boolean mShowMessage;
    private OnTabSelectListener mListener;
    private OnTabViewSelectListener mTabViewListener;

    public CustomCommonTabLayout(Context context) {
        this(context, null);
    }

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setOnTabViewSelectListener(OnTabViewSelectListener listener) {
        mTabViewListener = listener;
    }

    /**
     * Builds one tab per entity and adds every fragment (hidden) to the container, then shows the
     * current tab's fragment.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        mFragmentManager = fa.getSupportFragmentManager();
        mContainerViewId = containerViewId;
        mFragments.clear();
        mFragments.addAll(fragments);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            // A fragment already attached from an earlier call is not added a second time, and
            // every fragment is hidden either way, so only setFragment decides which one shows.
            if (!fragment.isAdded()) {
                ft.add(mContainerViewId, fragment);
            }
            ft.hide(fragment);
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the price of the change being lost if that saved state is restored.
        ft.commitAllowingStateLoss();
        // Reset so the setFragment call below shows the current tab's fragment even when its index
        // equals the one shown before.
        mCurrentFragment = -1;
        notifyDataSetChanged();
        setFragment(mCurrentTab);
    }

    private void notifyDataSetChanged() {
        removeAllViews();
        // Clamps a selection left over from a longer list; for example tab 4 selected, then 3
        // entities set, gives tab 0.
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        for (int i = 0; i < mTabEntitys.size(); i++) {
            // Width 0 with weight 1 splits the bar's width evenly among the tabs.
            addView(createTabView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private View createTabView(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
        View dot = new View(getContext());
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(Color.RED);
        dot.setBackground(dotBg);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END);
        iconBox.addView(dot, dotLp);
        // The dot starts hidden; updateTabSelection decides per tab whether it shows.
        dot.setVisibility(GONE);
        tab.addView(iconBox, new LayoutParams(dp(28), dp(26)));

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setGravity(Gravity.CENTER);
        title.setText(mTabEntitys.get(position).getTabTitle());
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(2);
        tab.addView(title, titleLp);

        // The holder in the tag lets updateTabSelection reach the three views without searching
        // the tab's children.
        tab.setTag(new TabHolder(icon, title, dot));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a view listener set, a click does not change the selection by itself; the
                // listener decides whether to call setCurrentTab.
                if (mTabViewListener != null) {
                    mTabViewListener.onTabSelect(position);
                } else {
                    setCurrentTab(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TabHolder holder = (TabHolder) getChildAt(i).getTag();
            CustomTabEntity entity = mTabEntitys.get(i);
            boolean selected = i == mCurrentTab;
            String picture = selected ? entity.getTabSelectString() : entity.getTabUnSelectString();
            // An empty picture string skips the file check and goes straight to the resource icon.
            File pictureFile = TextUtils.isEmpty(picture) ? null : new File(DownloadPicService.TAB_PIC_PATH + picture);
            if (pictureFile != null && pictureFile.exists()) {
                // dontAnimate stops Glide's fade, so the icon swaps at once when the selection
                // changes.
                Glide.with(getContext()).load(pictureFile).dontAnimate().into(holder.icon);
            } else {
                holder.icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
            holder.title.setTextColor(parseColor(selected ? entity.getTabTitleSelectColor() : entity.getTabTitleUnSelectColor(),
                    selected ? DEFAULT_SELECT_COLOR : DEFAULT_UNSELECT_COLOR));
            // Only the last child can show the dot, and only while mShowMessage is true.
            holder.dot.setVisibility(mShowMessage && i == getChildCount() - 1 ? VISIBLE : GONE);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so that case,
     * like an empty string, falls back to the default.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public void setCurrentTab(int currentTab) {
        // An index outside the tabs is ignored, with no callback.
        if (currentTab < 0 || currentTab >= mTabEntitys.size()) {
            return;
        }
        // A click on the current tab still refreshes icons and colours and reports onTabReselect
        // instead of onTabSelect.
        if (currentTab == mCurrentTab) {
            updateTabSelection();
            if (mListener != null) {
                mListener.onTabReselect(currentTab);
            }
            return;
        }
        mCurrentTab = currentTab;
        updateTabSelection();
        if (mListener != null) {
            mListener.onTabSelect(currentTab);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Shows the fragment at position and hides the others.
     */
    public void setFragment(int position) {
        // No transaction is made before setTabData (no manager), for an index outside the
        // fragments, or when that fragment already shows.
        if (mFragmentManager == null || position < 0 || position >= mFragments.size() || position == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        // Recorded only after the commit is queued, so the guard above skips a repeat of the same
        // position.
        mCurrentFragment = position;
    }

    /**
     * Shows or hides the red dot on the last ("my") tab.
     */
    public void showMessage(boolean show) {
        mShowMessage = show;
        // Refreshes every tab so the dot appears or disappears at once.
        updateTabSelection();
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0,
     * so 5 px.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class TabHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        TabHolder(ImageView icon, TextView title, View dot) {
            this.icon = icon;
            this.title = title;
            this.dot = dot;
        }
    }
}
