/*
 * Binds the three views a question-posting screen uses (a back image, a text input and a confirm
 * label) into the activity's fields, and clears them again in unbind. The constructor needs the
 * inflated root view, and each lookup throws if its id is missing or the view has another type.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class UniPostQuestionActivity_ViewBinding implements Unbinder {
  private UniPostQuestionActivity target;

  @UiThread
  public UniPostQuestionActivity_ViewBinding(UniPostQuestionActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.edittext_content, "field 'mContentEt'", EditText.class);
    target.mConfirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniPostQuestionActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mContentEt = null;
    target.mConfirmTv = null;
  }
}
