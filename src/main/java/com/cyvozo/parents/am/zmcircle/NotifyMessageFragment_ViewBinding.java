/*
 * Binds the swipe-refresh container and list of a NotifyMessageFragment layout into the fragment,
 * and unbind clears both fields. Only the first unbind after binding succeeds.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotifyMessageFragment_ViewBinding implements Unbinder {
  private NotifyMessageFragment target;

  @UiThread
  public NotifyMessageFragment_ViewBinding(NotifyMessageFragment target, View source) {
    this.target = target;

    // Each view must exist under source with the stated class, or IllegalStateException names the
    // missing field.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.recyclerView = null;
  }
}
