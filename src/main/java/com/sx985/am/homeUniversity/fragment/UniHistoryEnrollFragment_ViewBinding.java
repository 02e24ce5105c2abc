/*
 * Connects a UniHistoryEnrollFragment to the refresh layout, list and parent view inside its
 * inflated layout. unbind sets those three fields back to null.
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
 * Binds the three views of UniHistoryEnrollFragment by id; each one is required.
 */
public class UniHistoryEnrollFragment_ViewBinding implements Unbinder {
  private UniHistoryEnrollFragment target;

  /**
   * Only the two-argument form exists: a fragment has no window of its own, so the caller passes
   * the fragment's root view.
   */
  @UiThread
  public UniHistoryEnrollFragment_ViewBinding(UniHistoryEnrollFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Found as a plain View, so no type cast is checked for it.
    target.mParentView = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UniHistoryEnrollFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mParentView = null;
  }
}
