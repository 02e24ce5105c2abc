/*
 * Binds the post button, loading overlay, list, switch progress bar and switch area of the
 * follow-circle layout into a ZmCircleFollowFragment. unbind nulls those five fields and the
 * stored target, and only the first call succeeds.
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

public class ZmCircleFollowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and the first unbind.
   */
  private ZmCircleFollowFragment target;

  @UiThread
  public ZmCircleFollowFragment_ViewBinding(ZmCircleFollowFragment target, View source) {
    this.target = target;

    target.imageViewPost = Utils.findRequiredViewAsType(source, R.id.imageViewPost, "field 'imageViewPost'", ImageView.class);
    // The field loading receives the view under id linearLayoutSwitch, which must be a
    // RelativeLayout or the lookup throws IllegalStateException naming loading.
    target.loading = Utils.findRequiredViewAsType(source, R.id.linearLayoutSwitch, "field 'loading'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pbSwitching = Utils.findRequiredViewAsType(source, R.id.pbSwitching, "field 'pbSwitching'", ProgressBar.class);
    target.rlSwitchCommunity = Utils.findRequiredViewAsType(source, R.id.rlSwitch, "field 'rlSwitchCommunity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZmCircleFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind throw at the check above.
    this.target = null;

    target.imageViewPost = null;
    target.loading = null;
    target.recyclerView = null;
    target.pbSwitching = null;
    target.rlSwitchCommunity = null;
  }
}
