/*
 * Binds the role-choice registration screen's views and listeners onto a
 * RegisterRoleChooseActivity. The constructor looks up each required view in the given root,
 * stores it in an activity field where one exists, and attaches text watchers, click listeners and
 * checked-change listeners that forward to activity methods. Each view that received a listener is
 * kept here, along with its watcher, so that unbind can detach exactly those instances later.
 * unbind may run only once per binding: it clears the target first, so a second call throws.
 */
package com.sx985.am.login.activity;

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

public class RegisterRoleChooseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and treats null as "already unbound".
     */
    private RegisterRoleChooseActivity target;

    /**
     * Views that got listeners, and their watchers, kept only so unbind can remove the same
     * instances; the plain field views need no entry here.
     */
    private View nameEditView;
    private TextWatcher nameEditWatcher;
    private View schoolTextView;
    private TextWatcher schoolTextWatcher;
    private View nextBtnView;
    private View gradeTextView;
    private TextWatcher gradeTextWatcher;
    private View rbParentView;
    private View rbStudentView;
    private View backLayoutView;
    private View cityLayoutView;
    private View schoolLayoutView;
    private View gradeLayoutView;

    /**
     * Must run on the UI thread; findRequiredView throws if an id is absent from source, and the
     * quoted description names the field or method in that error.
     */
    @UiThread
    public RegisterRoleChooseActivity_ViewBinding(final RegisterRoleChooseActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that is both stored and given a listener, so the
        // lookup happens once per id.
        View view;
        target.mChooseMainLayout = Utils.findRequiredViewAsType(source, R.id.choose_main_layout, "field 'mChooseMainLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.et_name_show, "field 'mNameEdit', method 'onNameTextChanged', and method 'afterNameChanged'");
        target.mNameEdit = Utils.castView(view, R.id.et_name_show, "field 'mNameEdit'", EditText.class);
        nameEditView = view;
        // Only onTextChanged and afterTextChanged are forwarded; beforeTextChanged is left empty
        // because the activity has no handler for it.
        nameEditWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(nameEditWatcher);
        // Field only: no watcher is attached to the city text.
        target.mCityText = Utils.findRequiredViewAsType(source, R.id.tv_city_show, "field 'mCityText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_school_show, "field 'mSchoolText' and method 'afterTextChanged'");
        target.mSchoolText = Utils.castView(view, R.id.tv_school_show, "field 'mSchoolText'", TextView.class);
        schoolTextView = view;
        // Forwards only the after-change event, calling the activity's no-argument
        // afterTextChanged and discarding the Editable.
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
        view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'mNextBtn' and method 'onClick'");
        target.mNextBtn = Utils.castView(view, R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
        nextBtnView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks across bound views, so a double
        // tap on "next" reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The next button and the four layouts below all share target.onClick, which must
                // tell them apart by the id of p0.
                target.onClick(p0);
            }
        });
        // Only stored; the two radio buttons inside get their own listeners below.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_role_layout, "field 'mRadioGroup'", RadioGroup.class);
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
        // Both role buttons call RadioChecked with the button and its new state, so it sees
        // uncheck events too and must test p1 to react only to the chosen role.
        view = Utils.findRequiredView(source, R.id.rb_parent, "method 'RadioChecked'");
        rbParentView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.RadioChecked(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_student, "method 'RadioChecked'");
        rbStudentView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.RadioChecked(p0, p1);
            }
        });
        // Back, city, school and grade layouts have no activity field; their views are kept only
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        backLayoutView = view;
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

    /**
     * Order matters: the target is read and cleared before anything else, so a repeated call fails
     * at the guard instead of touching nulled fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterRoleChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops the activity from holding the view tree after
        // unbinding.
        target.mChooseMainLayout = null;
        target.mNameEdit = null;
        target.mCityText = null;
        target.mSchoolText = null;
        target.mNextBtn = null;
        target.mRadioGroup = null;
        target.mGradeText = null;

        ((TextView) nameEditView).removeTextChangedListener(nameEditWatcher);
        // The watcher reference is dropped only after removal, because removeTextChangedListener
        // needs the same instance that was added.
        nameEditWatcher = null;
        nameEditView = null;
        ((TextView) schoolTextView).removeTextChangedListener(schoolTextWatcher);
        schoolTextWatcher = null;
        schoolTextView = null;
        // Passing null detaches the debounced listener, which held a reference to the target.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        ((TextView) gradeTextView).removeTextChangedListener(gradeTextWatcher);
        gradeTextWatcher = null;
        gradeTextView = null;
        ((CompoundButton) rbParentView).setOnCheckedChangeListener(null);
        // Clearing the checked-change listener first means later state changes on the button no
        // longer reach RadioChecked.
        rbParentView = null;
        ((CompoundButton) rbStudentView).setOnCheckedChangeListener(null);
        rbStudentView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        cityLayoutView.setOnClickListener(null);
        cityLayoutView = null;
        schoolLayoutView.setOnClickListener(null);
        schoolLayoutView = null;
        gradeLayoutView.setOnClickListener(null);
        gradeLayoutView = null;
    }
}
