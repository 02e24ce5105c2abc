/*
 * Fills the InterlocutionReplyDetailActivity's list, refresh layout, loading layout and left and
 * middle toolbar views from a root view, and clears those fields on unbind. Each view must exist
 * with the stated type or binding throws, and unbind works only once.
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

public class InterlocutionReplyDetailActivity_ViewBinding implements Unbinder {
  private InterlocutionReplyDetailActivity target;

  @UiThread
  public InterlocutionReplyDetailActivity_ViewBinding(InterlocutionReplyDetailActivity target,
      View source) {
    this.target = target;

    // The layout id recyclerview is bound to the field mRecyclerView; the message text appears in
    // the error if that view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterlocutionReplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any second unbind throw the state exception
    // above.
    this.target = null;

    // After these lines the activity keeps no reference to its views.
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadLayout = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
  }
}
