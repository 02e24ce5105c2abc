/*
 * Fills the four view fields of CourseSearchListFragment from the inflated view in the constructor
 * and clears them in unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails at bind time. A second unbind throws IllegalStateException because the first one
 * nulls target.
 */
package com.sx985.am.parentscourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class CourseSearchListFragment_ViewBinding implements Unbinder {
  private CourseSearchListFragment target;

  @UiThread
  public CourseSearchListFragment_ViewBinding(CourseSearchListFragment target, View source) {
    this.target = target;

    // The quoted field names are the text used in the lookup error message.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvTop = null;
  }
}
