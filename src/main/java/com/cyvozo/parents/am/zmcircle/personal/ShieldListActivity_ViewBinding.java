/*
 * Binds ShieldListActivity's loading overlay, title, toolbar and list from a source view when
 * constructed, and clears those fields on unbind. The binding holds its target until unbind runs,
 * and unbind may run only once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class ShieldListActivity_ViewBinding implements Unbinder {
  private ShieldListActivity target;

  @UiThread
  public ShieldListActivity_ViewBinding(ShieldListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldListActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.textViewTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
