/*
 * Binds CourseDetailActivityNew's eight views. The constructor finds each view by id in the root
 * view and assigns it to the matching activity field, and unbind nulls all eight fields and the
 * stored target. The two toolbar ids come from the imported R class; the other six come from
 * com.sx985.am.R.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.commonview.CustomSlidingTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class CourseDetailActivityNew_ViewBinding implements Unbinder {
  private CourseDetailActivityNew target;

  @UiThread
  public CourseDetailActivityNew_ViewBinding(CourseDetailActivityNew target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mToolbarMid = Utils.findRequiredViewAsType(source, R.id.new_toolbar_mid, "field 'mToolbarMid'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.tabLayout, "field 'mTabLayout'", CustomSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mCourseImg = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.course_img, "field 'mCourseImg'", ImageView.class);
    target.mCourseTitle = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.course_title, "field 'mCourseTitle'", TextView.class);
    target.mStudyTv = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.study_tv, "field 'mStudyTv'", TextView.class);
    target.mPostQuestionTv = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.post_question_tv, "field 'mPostQuestionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivityNew target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLeft = null;
    target.mToolbarMid = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCourseImg = null;
    target.mCourseTitle = null;
    target.mStudyTv = null;
    target.mPostQuestionTv = null;
  }
}
