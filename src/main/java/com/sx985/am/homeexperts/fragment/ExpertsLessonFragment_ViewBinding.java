/*
 * Looks up ExpertsLessonFragment's loading layout and list in its inflated view and stores them in
 * the fragment's fields, then sets both fields back to null on unbind.
 */
package com.sx985.am.homeexperts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.sx985.am.commonview.loadview.LoadingLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * Binds ExpertsLessonFragment's @BindView fields (what ButterKnife's processor would generate).
 */
public class ExpertsLessonFragment_ViewBinding implements Unbinder {
  private ExpertsLessonFragment target;

  @UiThread
  public ExpertsLessonFragment_ViewBinding(ExpertsLessonFragment target, View source) {
    this.target = target;

    // LoadingLayout is the app's own view class, so the view with this id must be that class or a
    // subclass, or the lookup throws.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
