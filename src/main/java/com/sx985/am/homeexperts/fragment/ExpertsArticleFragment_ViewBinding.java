/*
 * Looks up ExpertsArticleFragment's RecyclerView in its inflated view and stores it in the
 * fragment's recyclerView field, then nulls that field on unbind.
 */
package com.sx985.am.homeexperts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * Binds ExpertsArticleFragment's @BindView fields (what ButterKnife's processor would generate).
 */
public class ExpertsArticleFragment_ViewBinding implements Unbinder {
  private ExpertsArticleFragment target;

  @UiThread
  public ExpertsArticleFragment_ViewBinding(ExpertsArticleFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout has no view with this id or it
    // is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsArticleFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
