/*
 * Connects CourseSearchActivity's view fields to views found by id under a root view, and forwards
 * the search box's text changes to the activity's afterTextChanged. The constructor does all the
 * binding. unbind reverses it by nulling the fields and detaching the same watcher, and it may run
 * only once per instance.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  /**
   * The search view and its watcher are kept so unbind can remove exactly the listener added here.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target, View source) {
    this.target = target;

    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    View view;
    // The required lookup fails at bind time if the layout lacks this id, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, com.sx985.am.R.id.et_search, "field 'mEtSearch' and method 'afterTextChanged'");
    target.mEtSearch = Utils.castView(view, com.sx985.am.R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; the before and after callbacks do nothing, so the
        // activity sees each change once.
        target.afterTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.mDeleteSearchImg = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.expert_search_delete_img, "field 'mDeleteSearchImg'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mCustomSlidingTabLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.tabLayout, "field 'mCustomSlidingTabLayout'", CustomSlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mEtSearch = null;
    target.mDeleteSearchImg = null;
    target.mViewPager = null;
    target.mCustomSlidingTabLayout = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
  }
}
