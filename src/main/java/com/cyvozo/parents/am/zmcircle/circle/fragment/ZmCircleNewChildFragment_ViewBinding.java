/*
 * Binds the list, switch area, loading overlay, switch progress bar and post button of the
 * new-circle child layout into a ZmCircleNewChildFragment. unbind nulls the same five fields and
 * the stored target, so a second call throws.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class ZmCircleNewChildFragment_ViewBinding implements Unbinder {
  private ZmCircleNewChildFragment target;

  @UiThread
  public ZmCircleNewChildFragment_ViewBinding(ZmCircleNewChildFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming its quoted field when the id is
    // missing under source or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlSwitchCommunity = Utils.findRequiredViewAsType(source, R.id.rl_switch_community, "field 'rlSwitchCommunity'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    // The progress bar is found under pb_switching. The follow-circle binding uses pbSwitching for
    // the field of the same name.
    target.pbSwitching = Utils.findRequiredViewAsType(source, R.id.pb_switching, "field 'pbSwitching'", ProgressBar.class);
    target.imageViewPost = Utils.findRequiredViewAsType(source, R.id.imageViewPost, "field 'imageViewPost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZmCircleNewChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check rejects a second unbind.
    this.target = null;

    target.recyclerView = null;
    target.rlSwitchCommunity = null;
    target.loading = null;
    target.pbSwitching = null;
    target.imageViewPost = null;
  }
}
