/*
 * Connects SpecialCourseAllActivity's six view fields to views found by id under the given root
 * view. The constructor binds them all, and unbind sets them back to null once.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class SpecialCourseAllActivity_ViewBinding implements Unbinder {
  private SpecialCourseAllActivity target;

  @UiThread
  public SpecialCourseAllActivity_ViewBinding(SpecialCourseAllActivity target, View source) {
    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_middle, "field 'toolbarMid'", TextView.class);
    // Most ids come from com.sx985.am.R; the toolbar ids use the imported R.
    target.recyclerview = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.iv_top, "field 'mIvTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCourseAllActivity target = this.target;
    // Calling unbind a second time fails here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on mIvTop and loadLayout find null and skip their
    // work.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;
    target.loadLayout = null;
    target.mIvTop = null;
  }
}
