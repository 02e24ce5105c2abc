/*
 * Connects the forgot-password activity to its layout. Each required view is looked up by ID, cast
 * to its field type and stored on the activity, and click, focus, text and checked-change events
 * are forwarded to the activity's onClick, onFocusChange, afterTextChanged and onCheckedChanged.
 * Every view that receives a listener, plus both text watchers, is kept in a field so unbind can
 * detach exactly those listeners. unbind clears the activity's fields first and then the
 * listeners, and can succeed only once per instance.
 */
package com.sx985.am.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.EditTextDel;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ForgetPasswordActivity target;

  private View view2131296586;

  private View view2131296582;

  private View view2131296581;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher view2131296581TextWatcher;

  private View view2131297258;

  private TextWatcher view2131297258TextWatcher;

  private View view2131297087;

  private View view2131297622;

  private View view2131297257;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field and method that depend on this view, for the failure
    // raised when the ID is missing from the layout.
    view = Utils.findRequiredView(source, R.id.forget_password_tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.forget_password_tv_get_code, "field 'mTvGetCode'", TextView.class);
    view2131296586 = view;
    // Clicks pass through DebouncingOnClickListener before reaching onClick, on top of the
    // activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_et_mobile, "field 'mEtMobile' and method 'onFocusChange'");
    target.mEtMobile = Utils.castView(view, R.id.forget_password_et_mobile, "field 'mEtMobile'", EditText.class);
    view2131296582 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.mPhoneErrorText = Utils.findRequiredViewAsType(source, R.id.forget_password_phone_error_tv, "field 'mPhoneErrorText'", TextView.class);
    target.mPhoneLine = Utils.findRequiredView(source, R.id.view_phone_line, "field 'mPhoneLine'");
    view = Utils.findRequiredView(source, R.id.forget_password_et_code, "field 'mEtCode', method 'onFocusChange', and method 'afterTextChanged'");
    target.mEtCode = Utils.castView(view, R.id.forget_password_et_code, "field 'mEtCode'", EditTextDel.class);
    view2131296581 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Only afterTextChanged forwards anything. The code and password fields each get their own
    // watcher calling the same activity method, so editing either one recomputes the submit button
    // state.
    view2131296581TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296581TextWatcher);
    target.mCodeError = Utils.findRequiredViewAsType(source, R.id.forget_password_code_error_tv, "field 'mCodeError'", TextView.class);
    target.forgetPasswordCodeLine = Utils.findRequiredView(source, R.id.forget_password_code_line, "field 'forgetPasswordCodeLine'");
    view = Utils.findRequiredView(source, R.id.reset_et_password, "field 'mEtPassword', method 'onFocusChange', and method 'afterTextChanged'");
    target.mEtPassword = Utils.castView(view, R.id.reset_et_password, "field 'mEtPassword'", EditTextDel.class);
    view2131297258 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view2131297258TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131297258TextWatcher);
    target.mPasswordError = Utils.findRequiredViewAsType(source, R.id.reset_password_error_tv, "field 'mPasswordError'", TextView.class);
    target.forgetPasswordLine = Utils.findRequiredView(source, R.id.forget_password_line, "field 'forgetPasswordLine'");
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mSubmitText' and method 'onClick'");
    target.mSubmitText = Utils.castView(view, R.id.next_btn, "field 'mSubmitText'", TextView.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eye toggle and back button are not stored on the activity; they are held here only so
    // their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.reset_check_eye, "method 'onCheckedChanged'");
    view2131297257 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131297622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled before listeners are detached; TimeCount checks mTvGetCode for
    // null, so later ticks skip the view.
    target.mTvGetCode = null;
    target.mEtMobile = null;
    target.mPhoneErrorText = null;
    target.mPhoneLine = null;
    target.mEtCode = null;
    target.mCodeError = null;
    target.forgetPasswordCodeLine = null;
    target.mEtPassword = null;
    target.mPasswordError = null;
    target.forgetPasswordLine = null;
    target.mSubmitText = null;

    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296582.setOnFocusChangeListener(null);
    view2131296582 = null;
    // The stored fields are typed View, so the code and password fields are cast back to TextView
    // to remove their watchers, and the eye toggle to CompoundButton to clear its listener.
    view2131296581.setOnFocusChangeListener(null);
    ((TextView) view2131296581).removeTextChangedListener(view2131296581TextWatcher);
    view2131296581TextWatcher = null;
    view2131296581 = null;
    view2131297258.setOnFocusChangeListener(null);
    ((TextView) view2131297258).removeTextChangedListener(view2131297258TextWatcher);
    view2131297258TextWatcher = null;
    view2131297258 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    ((CompoundButton) view2131297257).setOnCheckedChangeListener(null);
    view2131297257 = null;
    view2131297622.setOnClickListener(null);
    view2131297622 = null;
  }
}
