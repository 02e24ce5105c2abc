/*
 * Finds CourseLearnActivity's views by id inside source, stores them in the activity's fields, and
 * routes clicks on six of them to target.onClick through debouncing listeners. The clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears every field and
 * listener, and calling it a second time throws.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class CourseLearnActivity_ViewBinding implements Unbinder {
  private CourseLearnActivity target;

  /**
   * Views holding click listeners. They are kept so unbind can set each listener back to null.
   */
  private View rlTitleView;
  private View llHeadCourseChooseView;
  private View llGradeLayoutView;
  private View llSubjectLayoutView;
  private View ivTopView;
  private View ivBackView;

  @UiThread
  public CourseLearnActivity_ViewBinding(CourseLearnActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw. The quoted text names the field in
    // that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    // The view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.rl_title, "field 'mTitleLayout' and method 'onClick'");
    target.mTitleLayout = Utils.castView(view, R.id.rl_title, "field 'mTitleLayout'", RelativeLayout.class);
    rlTitleView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Course-choice header: same pattern of lookup, cast, keep for unbind and debounced click.
    view = Utils.findRequiredView(source, R.id.ll_head_course_choose, "field 'mHeadCourseChoose' and method 'onClick'");
    target.mHeadCourseChoose = Utils.castView(view, R.id.ll_head_course_choose, "field 'mHeadCourseChoose'", LinearLayout.class);
    llHeadCourseChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mGradeAndSubHeadLayout = Utils.findRequiredViewAsType(source, R.id.ll_grade_subject_head, "field 'mGradeAndSubHeadLayout'", LinearLayout.class);
    // Grade and subject selectors follow the same pattern, and all clicks go through the single
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_grade_layout, "field 'mGradeLayout' and method 'onClick'");
    target.mGradeLayout = Utils.castView(view, R.id.ll_grade_layout, "field 'mGradeLayout'", LinearLayout.class);
    llGradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_layout, "field 'mSubjectLayout' and method 'onClick'");
    target.mSubjectLayout = Utils.castView(view, R.id.ll_subject_layout, "field 'mSubjectLayout'", LinearLayout.class);
    llSubjectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'mCourseRecyclerView'", SuperRecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadingLayout.class);
    target.mGradeImage = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'mGradeImage'", ImageView.class);
    target.mSubjectImage = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'mSubjectImage'", ImageView.class);
    target.mGradeText = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mGradeText'", TextView.class);
    target.mSubjectText = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubjectText'", TextView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeText'", TextView.class);
    target.mHeadArrowDownImage = Utils.findRequiredViewAsType(source, R.id.iv_head_arrow, "field 'mHeadArrowDownImage'", ImageView.class);
    // The iv_top image is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onClick'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back gets only a click listener and no field, which is why unbind clears its listener but
    // no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    CourseLearnActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references stops the activity from holding views after unbind.
    target.mTitle = null;
    target.mStatusView = null;
    target.mTitleLayout = null;
    target.mHeadCourseChoose = null;
    target.mContentLayout = null;
    target.mGradeAndSubHeadLayout = null;
    target.mGradeLayout = null;
    target.mSubjectLayout = null;
    target.mCourseRecyclerView = null;
    target.mLoadLayout = null;
    target.mGradeImage = null;
    target.mSubjectImage = null;
    target.mGradeText = null;
    target.mSubjectText = null;
    target.mTypeText = null;
    target.mHeadArrowDownImage = null;
    target.ivTop = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    llHeadCourseChooseView.setOnClickListener(null);
    llHeadCourseChooseView = null;
    llGradeLayoutView.setOnClickListener(null);
    llGradeLayoutView = null;
    llSubjectLayoutView.setOnClickListener(null);
    llSubjectLayoutView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
