/*
 * Binds the fragment's list view from a source view and sets it back to null on unbind, so the
 * fragment no longer holds the view. unbind may be called only once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class PersonalHomepageFragment_ViewBinding implements Unbinder {
  private PersonalHomepageFragment target;

  @UiThread
  public PersonalHomepageFragment_ViewBinding(PersonalHomepageFragment target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the view is not a RecyclerView. The quoted text
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageFragment target = this.target;
    // A repeated unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
