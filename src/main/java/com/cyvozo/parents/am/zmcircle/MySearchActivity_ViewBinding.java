/*
 * Binds the search bar, divider, search-kind area, result container and loading overlay of the
 * search layout into a MySearchActivity. The constructor fills the target's fields from source by
 * id, and unbind clears them and the stored target. unbind may run only once.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MySearchActivity_ViewBinding implements Unbinder {
  private MySearchActivity target;

  @UiThread
  public MySearchActivity_ViewBinding(MySearchActivity target, View source) {
    this.target = target;

    // A missing view or one of another class makes the lookup throw IllegalStateException that
    // names the quoted field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Looked up without a type, so any View class passes here. Only a missing id throws.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llSearchByKind = Utils.findRequiredViewAsType(source, R.id.ll_search_by_kind, "field 'llSearchByKind'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.ivBack = null;
    target.viewDivider = null;
    target.rlSearch = null;
    target.llSearchByKind = null;
    target.searchResult = null;
    target.loading = null;
  }
}
