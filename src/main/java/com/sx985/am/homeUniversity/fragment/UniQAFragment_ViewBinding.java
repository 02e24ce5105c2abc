/*
 * Looks up UniQAFragment's list and swipe-refresh layout in its inflated view and stores them in
 * the fragment's fields, then sets those fields back to null on unbind.
 */
package com.sx985.am.homeUniversity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * Binds the list and its refresh layout of UniQAFragment by id; both are required.
 */
public class UniQAFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and the first unbind; null marks the bindings as
   * cleared.
   */
  private UniQAFragment target;

  @UiThread
  public UniQAFragment_ViewBinding(UniQAFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniQAFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
