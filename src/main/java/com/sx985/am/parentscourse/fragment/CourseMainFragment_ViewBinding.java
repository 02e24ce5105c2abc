/*
 * Looks up five views in the fragment's inflated layout by resource ID and stores each one in the
 * matching field of CourseMainFragment. unbind later clears those fields so the fragment no longer
 * holds the views.
 */
package com.sx985.am.parentscourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class CourseMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone, so a
   * second unbind throws.
   */
  private CourseMainFragment target;

  @UiThread
  public CourseMainFragment_ViewBinding(CourseMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mCourseRecyclerView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fakeTitle, "field 'llFakeTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefresh = null;
    target.mCourseRecyclerView = null;
    target.loadLayout = null;
    target.toolbarMid = null;
    target.llFakeTitle = null;
  }
}
