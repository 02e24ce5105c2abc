/*
 * Connects LandChatFragment's superrecyclerView field to the superrecycler_view view of the
 * inflated layout, and sets it back to null on unbind.
 */
package com.sx985.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;

public class LandChatFragment_ViewBinding implements Unbinder {
  private LandChatFragment target;

  @UiThread
  public LandChatFragment_ViewBinding(LandChatFragment target, View source) {
    this.target = target;

    // Throws if the layout has no SuperRecyclerView with this id; the quoted field name is used in
    // that error.
    target.superrecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'superrecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandChatFragment target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrecyclerView = null;
  }
}
