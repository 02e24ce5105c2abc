/*
 * Connects each annotated view field of PerfectInformationActivity to the view with the matching
 * id in the source view, and clears those fields again on unbind. The constructor uses
 * findRequiredViewAsType, which throws when a required view is missing or has another type, so a
 * layout without one of these ids fails at bind time rather than later. unbind works only once: it
 * clears target first, so a second call throws IllegalStateException. After unbind every listed
 * field of the activity is null, which is why the activity's progress methods check mLoadingView
 * for null.
 */
package com.sx985.am.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value marks the bindings as
   * already released.
   */
  private PerfectInformationActivity target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    target.mPerfectTv = Utils.findRequiredViewAsType(source, R.id.perfect_btn, "field 'mPerfectTv'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mToolbarLeft'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mChooseMainLayout = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'mChooseMainLayout'", LinearLayout.class);
    target.mAreaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'mAreaLayout'", RelativeLayout.class);
    target.mSchoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'mSchoolLayout'", RelativeLayout.class);
    target.mGradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'mGradeLayout'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPerfectTv = null;
    target.mToolbarLeft = null;
    target.mTvArea = null;
    target.mTvSchool = null;
    target.mTvGrade = null;
    target.mChooseMainLayout = null;
    target.mAreaLayout = null;
    target.mSchoolLayout = null;
    target.mGradeLayout = null;
    target.mLoadingView = null;
  }
}
