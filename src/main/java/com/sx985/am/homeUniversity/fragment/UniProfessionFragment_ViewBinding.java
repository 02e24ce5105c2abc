/*
 * Binds the fragment's four annotated view fields to views found by id under the given root view,
 * and nulls them again in unbind. Every lookup is required, so a missing id or a wrong view type
 * fails when binding, not later as a null field.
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

public class UniProfessionFragment_ViewBinding implements Unbinder {
  private UniProfessionFragment target;

  @UiThread
  public UniProfessionFragment_ViewBinding(UniProfessionFragment target, View source) {
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty_layout, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UniProfessionFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
