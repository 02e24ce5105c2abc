/*
 * Binds the start text view of the entry activity on top of the base activity's bindings. The
 * constructor fills the field from the source view, and unbind clears it once.
 */
package com.sx985.am.careerevaluate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.framework.SimpleBackActivity_ViewBinding;

public class CareerEvaluateEntryActivity_ViewBinding extends SimpleBackActivity_ViewBinding {
  private CareerEvaluateEntryActivity target;

  @UiThread
  public CareerEvaluateEntryActivity_ViewBinding(CareerEvaluateEntryActivity target, View source) {
    // The superclass binds its own fields first, from the same source view.
    super(target, source);

    this.target = target;

    // Fails if the layout has no view with this id or the view is not a TextView. The quoted field
    // name appears in that error.
    target.mStartEvaluateTv = Utils.findRequiredViewAsType(source, R.id.start_evaluate_tv, "field 'mStartEvaluateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CareerEvaluateEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.mStartEvaluateTv = null;

    // The superclass clears its bindings last, after this class's field.
    super.unbind();
  }
}
