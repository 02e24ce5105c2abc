/*
 * Connects a ParentsCourseHolder to the six views of one course card. The constructor looks up
 * each view by id under the given root view and stores it in the holder's field, and unbind clears
 * those fields again. The binder keeps the holder in target between the two calls, so each binding
 * can be unbound only once.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ParentsCourseAdapter$ParentsCourseHolder_ViewBinding implements Unbinder {
  private ParentsCourseAdapter.ParentsCourseHolder target;

  @UiThread
  public ParentsCourseAdapter$ParentsCourseHolder_ViewBinding(ParentsCourseAdapter.ParentsCourseHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view is not of the named class; the
    // quoted field name goes into that error message.
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'imgCourse'", ImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'imgLayout'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseLook = Utils.findRequiredViewAsType(source, R.id.tv_course_look, "field 'tvCourseLook'", TextView.class);
    target.tvCourseTopic = Utils.findRequiredViewAsType(source, R.id.tv_course_topic, "field 'tvCourseTopic'", TextView.class);
    target.mRecyclerViewText = Utils.findRequiredViewAsType(source, R.id.recycler_text, "field 'mRecyclerViewText'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsCourseAdapter.ParentsCourseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so afterwards the binder holds no reference to the
    // holder.
    this.target = null;

    target.imgCourse = null;
    target.imgLayout = null;
    target.tvCourseName = null;
    target.tvCourseLook = null;
    target.tvCourseTopic = null;
    target.mRecyclerViewText = null;
  }
}
