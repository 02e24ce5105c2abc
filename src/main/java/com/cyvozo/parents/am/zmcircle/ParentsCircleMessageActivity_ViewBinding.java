/*
 * Binds the toolbar and title view of the circle-message layout into a
 * ParentsCircleMessageActivity, and unbind nulls both. A second unbind throws.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ParentsCircleMessageActivity_ViewBinding implements Unbinder {
  private ParentsCircleMessageActivity target;

  @UiThread
  public ParentsCircleMessageActivity_ViewBinding(ParentsCircleMessageActivity target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException naming the field if the id is missing or the view
    // is of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsCircleMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewTitle = null;
  }
}
