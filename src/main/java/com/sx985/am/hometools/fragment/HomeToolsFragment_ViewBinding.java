/*
 * Binds the tools fragment's refresh layout, loading layout and recycler view from the fragment's
 * root view by id, and nulls them again on unbind; after that, the fragment's null checks on
 * loadLayout skip the status calls they guard.
 */
package com.sx985.am.hometools.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class HomeToolsFragment_ViewBinding implements Unbinder {
  private HomeToolsFragment target;

  @UiThread
  public HomeToolsFragment_ViewBinding(HomeToolsFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.mToolRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tool, "field 'mToolRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolsFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.loadLayout = null;
    target.mToolRecyclerView = null;
  }
}
