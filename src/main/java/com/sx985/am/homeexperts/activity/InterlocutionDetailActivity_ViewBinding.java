/*
 * Finds the InterlocutionDetailActivity's list, refresh layout, loading layout and three toolbar
 * views in a root view, writes them into the activity's fields, and nulls those fields on unbind.
 * Every lookup is required, so a missing id or a wrong view type throws during binding. A second
 * unbind throws because the target is already cleared.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class InterlocutionDetailActivity_ViewBinding implements Unbinder {
  private InterlocutionDetailActivity target;

  @UiThread
  public InterlocutionDetailActivity_ViewBinding(InterlocutionDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or has another
    // type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right, "field 'toolbarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterlocutionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so later calls fail the null check.
    this.target = null;

    target.recyclerview = null;
    target.smartRefreshLayout = null;
    target.loadLayout = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.toolbarRight = null;
  }
}
