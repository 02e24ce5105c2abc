/*
 * Fills ModifyNameActivity's name field and delete icon with views looked up by id in the given
 * source view, and sets both fields back to null on unbind.
 */
package com.sx985.am.usercenter.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup fail; the quoted text names the
    // field in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.info_et_name, "field 'mEtName'", EditText.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.info_name_del_iv, "field 'mIvDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // Clearing target below makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mIvDel = null;
  }
}
