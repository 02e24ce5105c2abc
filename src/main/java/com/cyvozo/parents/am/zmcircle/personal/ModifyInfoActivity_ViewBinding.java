/*
 * Connects ModifyInfoActivity's view fields to views found in the layout by id and routes the back
 * and save buttons to its onClick. The constructor fills the fields and listeners. unbind reverses
 * this, clearing the fields and the stored button references, and can run only once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View view2131492949;

  private View view2131493435;

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description string to name the field
    // and method in its message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
    view2131492949 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the view so onClick can tell back from save by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_info, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_info, "field 'mSaveBtn'", TextView.class);
    // view2131493435 holds the save button so unbind can remove its listener.
    view2131493435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'mEditText'", EditText.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.edit_clear, "field 'mClearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // Nulling target first makes a second unbind fail fast with this exception instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTitleText = null;
    target.mSaveBtn = null;
    target.mEditText = null;
    target.mClearImg = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    view2131492949.setOnClickListener(null);
    view2131492949 = null;
    view2131493435.setOnClickListener(null);
    view2131493435 = null;
  }
}
