/*
 * Binds the fourteen views of the text course layout into TextCourseActivity's fields and clears
 * them again. The activity reads these fields without looking the views up itself, so binding has
 * to happen before any of its methods use them. unbind nulls each field and may be called only
 * once.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class TextCourseActivity_ViewBinding implements Unbinder {
  private TextCourseActivity target;

  @UiThread
  public TextCourseActivity_ViewBinding(TextCourseActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.dlTextCourse = Utils.findRequiredViewAsType(source, R.id.dl_text_course, "field 'dlTextCourse'", DrawerLayout.class);
    target.svTextCourse = Utils.findRequiredViewAsType(source, R.id.sv_text_course, "field 'svTextCourse'", NestedScrollView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.ivTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'ivTopCover'", ImageView.class);
    target.tvCourseContentType = Utils.findRequiredViewAsType(source, R.id.tv_course_topic, "field 'tvCourseContentType'", TextView.class);
    target.tvTextCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_text_course_teacher, "field 'tvTextCourseTeacher'", TextView.class);
    target.ivTextCourseNum = Utils.findRequiredViewAsType(source, R.id.iv_text_course_num, "field 'ivTextCourseNum'", ImageView.class);
    target.tvChapterNum = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tvChapterNum'", TextView.class);
    target.flTextCourse = Utils.findRequiredViewAsType(source, R.id.fl_text_course, "field 'flTextCourse'", FrameLayout.class);
    target.llTextcourseLists = Utils.findRequiredViewAsType(source, R.id.ll_textcourse_lists, "field 'llTextcourseLists'", LinearLayout.class);
    // Both toolbar views use ids from another module's R class; the left one has to be an
    // ImageView because the activity declares it that way.
    target.imgExit = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'imgExit'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_right, "field 'tvShare'", TextView.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCourseActivity target = this.target;
    // A cleared binding refuses a second unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so after this the activity
    // must not touch them.
    target.dlTextCourse = null;
    target.svTextCourse = null;
    target.recyclerview = null;
    target.loadLayout = null;
    target.ivTopCover = null;
    target.tvCourseContentType = null;
    target.tvTextCourseTeacher = null;
    target.ivTextCourseNum = null;
    target.tvChapterNum = null;
    target.flTextCourse = null;
    target.llTextcourseLists = null;
    target.imgExit = null;
    target.tvShare = null;
    target.tvAnimation = null;
  }
}
