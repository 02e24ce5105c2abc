/*
 * Binds the toolbar title and the left image of the evaluation home activity from a root view, and
 * nulls them on unbind. It has no superclass binding to chain to, and @CallSuper requires any
 * override of unbind to call this one.
 */
package com.sx985.am.careerevaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class CareerEvaluateHomePageActivity_ViewBinding implements Unbinder {
  private CareerEvaluateHomePageActivity target;

  @UiThread
  public CareerEvaluateHomePageActivity_ViewBinding(CareerEvaluateHomePageActivity target,
      View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong view type throws here, and a failure on the
    // title stops the image lookup from running.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'mTitleText'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareerEvaluateHomePageActivity target = this.target;
    // The first unbind cleared target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mTitleText = null;
    target.mBackImg = null;
  }
}
