// Stand-in for XTabLayout (com.androidkun, not served by any registry here): only the members this
// project calls. Built on the support library's TabLayout, whose Tab and OnTabSelectedListener it
// inherits (XTabLayout.Tab, XTabLayout.OnTabSelectedListener).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class XTabLayout extends TabLayout {

    private int xTabDisplayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes each tab 1/num of the layout's width; with more tabs than num the row scrolls.
     */
    public void setxTabDisplayNum(int num) {
        xTabDisplayNum = num;
        setTabMode(MODE_SCROLLABLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (xTabDisplayNum > 0 && width > 0 && getChildCount() > 0) {
            ViewGroup strip = (ViewGroup) getChildAt(0);
            int tabWidth = width / xTabDisplayNum;
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                ViewGroup.LayoutParams lp = tabView.getLayoutParams();
                if (lp != null) {
                    lp.width = tabWidth;
                    if (lp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) lp).weight = 0;
                    }
                }
                if (tabView.getMinimumWidth() != tabWidth) {
                    tabView.setMinimumWidth(tabWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
