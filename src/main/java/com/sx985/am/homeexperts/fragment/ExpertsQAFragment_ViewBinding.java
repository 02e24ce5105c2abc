/*
 * Looks up ExpertsQAFragment's RecyclerView in its inflated view and stores it in the fragment's
 * recyclerView field, then nulls that field on unbind.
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
 * Binds ExpertsQAFragment's @BindView fields (what ButterKnife's processor would generate).
 */
public class ExpertsQAFragment_ViewBinding implements Unbinder {
  private ExpertsQAFragment target;

  @UiThread
  public ExpertsQAFragment_ViewBinding(ExpertsQAFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsQAFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
