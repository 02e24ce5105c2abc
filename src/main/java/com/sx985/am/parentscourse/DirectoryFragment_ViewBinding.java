/*
 * Connects DirectoryFragment's superrecyclerView field to the superrecycler_view view of the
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

public class DirectoryFragment_ViewBinding implements Unbinder {
  private DirectoryFragment target;

  @UiThread
  public DirectoryFragment_ViewBinding(DirectoryFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a SuperRecyclerView; the quoted
    // field name goes into that error.
    target.superrecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'superrecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectoryFragment target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrecyclerView = null;
  }
}
