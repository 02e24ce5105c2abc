/*
 * Assigns SpecialDetailListFragment's loading layout and list from its inflated view and releases
 * them on unbind. This uses the same ids as the course home list, load_layout and recyclerview.
 * Each lookup throws if a view is missing or has the wrong type. A second unbind throws, because
 * target has already been cleared.
 */
package com.sx985.am.parentscourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

/**
 * Binds SpecialDetailListFragment's loading layout and list.
 */
public class SpecialDetailListFragment_ViewBinding implements Unbinder {
  private SpecialDetailListFragment target;

  @UiThread
  public SpecialDetailListFragment_ViewBinding(final SpecialDetailListFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    // The RecyclerView cast needs the view under recyclerview to be a RecyclerView or a subclass
    // of it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
