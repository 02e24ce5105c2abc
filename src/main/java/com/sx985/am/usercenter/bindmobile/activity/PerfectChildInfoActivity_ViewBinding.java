/*
 * Connects the activity's layout to its fields and forwards text, click and check events to the
 * activity's handler methods. The constructor looks up each required view in `source` and casts it
 * onto `target` where there is a field. It then attaches a listener and keeps the view and, for
 * text views, the watcher in this object. `unbind` uses those kept references to detach exactly
 * the listeners that were added and to null the activity's fields. It must be called at most once
 * per binding.
 */
package com.sx985.am.usercenter.bindmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class PerfectChildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; a null value marks the binding as already cleared.
   */
  private PerfectChildInfoActivity target;

  /**
   * Each view is kept beside its watcher because `removeTextChangedListener` only removes the same
   * watcher instance that was added.
   */
  private View schoolTextView;
  private TextWatcher schoolTextWatcher;
  private View gradeTextView;
  private TextWatcher gradeTextWatcher;
  private View nextBtnView;
  private View nameEditView;
  private TextWatcher nameTextWatcher;
  private View classEditView;
  private TextWatcher classTextWatcher;
  /**
   * The man/woman radio buttons and the four layout views have no field on the activity, so these
   * references are the only way `unbind` can reach them.
   */
  private View manView;
  private View womanView;
  private View backView;
  private View cityLayoutView;
  private View schoolLayoutView;
  private View gradeLayoutView;

  /**
   * Runs on the UI thread. `findRequiredView` fails if an id is missing, and its description
   * string names the field and method in that error.
   */
  @UiThread
  public PerfectChildInfoActivity_ViewBinding(PerfectChildInfoActivity target, View source) {
    this.target = target;

    target.mPerfectMainLayout = Utils.findRequiredViewAsType(source, R.id.perfect_main_layout, "field 'mPerfectMainLayout'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_role_layout, "field 'mRadioGroup'", RadioGroup.class);
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.tv_city_show, "field 'mCityText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_school_show, "field 'mSchoolText' and method 'afterTextChanged'");
    target.mSchoolText = Utils.castView(view, R.id.tv_school_show, "field 'mSchoolText'", TextView.class);
    schoolTextView = view;
    // Only `afterTextChanged` forwards, so the activity is told after every edit to the school
    // text but gets no edit details.
    schoolTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(schoolTextWatcher);
    // Same pattern as the school text, forwarding to `afterGradeTextChanged` instead.
    view = Utils.findRequiredView(source, R.id.tv_grade_show, "field 'mGradeText' and method 'afterGradeTextChanged'");
    target.mGradeText = Utils.castView(view, R.id.tv_grade_show, "field 'mGradeText'", TextView.class);
    gradeTextView = view;
    gradeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterGradeTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(gradeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    // The next button and the back, city, school and grade layouts all share one `target.onClick`,
    // which receives the clicked view so it can tell the five apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name_show, "field 'mNameEdit', method 'onNameTextChanged', and method 'afterNameChanged'");
    target.mNameEdit = Utils.castView(view, R.id.et_name_show, "field 'mNameEdit'", EditText.class);
    nameEditView = view;
    // Unlike the school and grade watchers, this one forwards both the in-progress change with its
    // raw arguments (`s`, `start`, `before`, `count`) and the finished edit.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterNameChanged();
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_class_show, "field 'mClassEdit', method 'onClassNameTextChanged', and method 'afterClassNameChanged'");
    target.mClassEdit = Utils.castView(view, R.id.et_class_show, "field 'mClassEdit'", EditText.class);
    classEditView = view;
    // Mirrors the name watcher for the class field, calling `onClassNameTextChanged` then
    // `afterClassNameChanged` per edit.
    classTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onClassNameTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterClassNameChanged();
      }
    };
    ((TextView) view).addTextChangedListener(classTextWatcher);
    // Bound as a field only, with no listener, so `unbind` just nulls it.
    target.mChildPhoneEdit = Utils.findRequiredViewAsType(source, R.id.et_childPhone_show, "field 'mChildPhoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_man, "method 'RadioChecked'");
    manView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.RadioChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_woman, "method 'RadioChecked'");
    womanView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.RadioChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city_layout, "method 'onClick'");
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school_layout, "method 'onClick'");
    schoolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade_layout, "method 'onClick'");
    gradeLayoutView = view;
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
    PerfectChildInfoActivity target = this.target;
    // A second `unbind` throws here instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails the binding counts as released.
    this.target = null;

    // Dropping these fields stops the activity from holding the layout's views after unbind.
    target.mPerfectMainLayout = null;
    target.mRadioGroup = null;
    target.mCityText = null;
    target.mSchoolText = null;
    target.mGradeText = null;
    target.mNextBtn = null;
    target.mNameEdit = null;
    target.mClassEdit = null;
    target.mChildPhoneEdit = null;

    ((TextView) schoolTextView).removeTextChangedListener(schoolTextWatcher);
    // The watcher was detached just above using this same instance; only then is the reference
    // dropped.
    schoolTextWatcher = null;
    schoolTextView = null;
    ((TextView) gradeTextView).removeTextChangedListener(gradeTextWatcher);
    gradeTextWatcher = null;
    gradeTextView = null;
    // Passing null removes the debouncing click listener so it no longer references `target`.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ((TextView) nameEditView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameEditView = null;
    ((TextView) classEditView).removeTextChangedListener(classTextWatcher);
    classTextWatcher = null;
    classEditView = null;
    ((CompoundButton) manView).setOnCheckedChangeListener(null);
    // The checked-change listener was cleared above, so the button no longer calls `RadioChecked`.
    manView = null;
    ((CompoundButton) womanView).setOnCheckedChangeListener(null);
    womanView = null;
    backView.setOnClickListener(null);
    backView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    schoolLayoutView.setOnClickListener(null);
    schoolLayoutView = null;
    gradeLayoutView.setOnClickListener(null);
    gradeLayoutView = null;
  }
}
