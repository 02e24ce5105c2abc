/*
 * Looks up ExpertsListNewActivity's list, top image and the left and middle toolbar views in its
 * content view and stores them in the activity's fields, then nulls them again on unbind. Each
 * lookup throws if its id is missing or the view has another type, so the layout must contain all
 * four.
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

import com.sx985.am.R;

/**
 * Binds ExpertsListNewActivity's @BindView fields (what ButterKnife's processor would generate).
 */
public class ExpertsListNewActivity_ViewBinding implements Unbinder {
  private ExpertsListNewActivity target;

  @UiThread
  public ExpertsListNewActivity_ViewBinding(ExpertsListNewActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    // This id is read from the zmcircle module's R class, not from com.sx985.am.R like the other
    // three.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mIvTop = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
  }
}
