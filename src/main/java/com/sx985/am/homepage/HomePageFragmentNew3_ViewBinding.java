/*
 * Butter Knife binding for HomePageFragmentNew3: the constructor finds five required views under
 * source and assigns them to the fragment's fields, and unbind clears those fields and detaches
 * the target.
 */
package com.sx985.am.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class HomePageFragmentNew3_ViewBinding implements Unbinder {
  private HomePageFragmentNew3 target;

  @UiThread
  public HomePageFragmentNew3_ViewBinding(HomePageFragmentNew3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rlPadding = Utils.findRequiredViewAsType(source, R.id.rl_padding, "field 'rlPadding'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragmentNew3 target = this.target;
    // A second unbind call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone.
    target.loadLayout = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlPadding = null;
    target.tvTitle = null;
  }
}
