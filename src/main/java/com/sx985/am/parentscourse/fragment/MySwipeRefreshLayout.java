package com.sx985.am.parentscourse.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvozo.parents.am.zmcircle.widget.RefreshLayout;

/**
 * Pull-to-refresh of the course home page: takes vertical pulls only and leaves horizontal drags
 * to the banner and the tab pager inside it (behaviour of {@link RefreshLayout}).
 */
public class MySwipeRefreshLayout extends RefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
