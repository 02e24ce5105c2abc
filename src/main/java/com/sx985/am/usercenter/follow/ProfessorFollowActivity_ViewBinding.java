/*
 * Fills ProfessorFollowActivity's list and toolbar fields from its inflated view, and unbind
 * clears them. There are no click listeners, so clearing the fields is all unbind does. Every
 * lookup is required and type-checked.
 */
package com.sx985.am.usercenter.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ProfessorFollowActivity_ViewBinding implements Unbinder {
  private ProfessorFollowActivity target;

  @UiThread
  public ProfessorFollowActivity_ViewBinding(ProfessorFollowActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back button id comes from the zmcircle library's R, while the list and title ids come
    // from the app's own R. The merged layout has to contain both.
    target.mBackImg = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mBackImg'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title_tv, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessorFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBackImg = null;
    target.textViewTitle = null;
  }
}
