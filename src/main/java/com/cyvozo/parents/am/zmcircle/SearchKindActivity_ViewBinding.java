/*
 * Binds the back button, loading overlay, result container, search field, search button, search
 * bar and hint area of the search-by-kind layout into a SearchKindActivity. unbind nulls the same
 * seven fields and the stored target, so it works only once.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchKindActivity_ViewBinding implements Unbinder {
  private SearchKindActivity target;

  @UiThread
  public SearchKindActivity_ViewBinding(SearchKindActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when its view is
    // absent or of another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // From here on the ids are literal integers rather than R.id constants, so each value must
    // equal the id the layout gives that view.
    target.loading = Utils.findRequiredViewAsType(source, 2131493272, "field 'loading'", RelativeLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, 2131493454, "field 'searchResult'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, 2131493061, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, 2131493693, "field 'tvSearch'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, 2131493421, "field 'rlSearch'", RelativeLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, 2131493406, "field 'rlHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw.
    this.target = null;

    target.ivBack = null;
    target.loading = null;
    target.searchResult = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.rlSearch = null;
    target.rlHint = null;
  }
}
