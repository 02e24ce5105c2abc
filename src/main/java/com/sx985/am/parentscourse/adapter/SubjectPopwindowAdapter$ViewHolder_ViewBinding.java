/*
 * Fills a SubjectPopwindowAdapter.ViewHolder's name text and check image from one row view, and
 * clears them on unbind. Unbinding twice throws, because target is null after the first call.
 */
package com.sx985.am.parentscourse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class SubjectPopwindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectPopwindowAdapter.ViewHolder target;

  @UiThread
  public SubjectPopwindowAdapter$ViewHolder_ViewBinding(SubjectPopwindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, naming the quoted field in the
    // message.
    target.mTvGradeItemName = Utils.findRequiredViewAsType(source, R.id.tv_grade_item, "field 'mTvGradeItemName'", TextView.class);
    target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectPopwindowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGradeItemName = null;
    target.mIvItemImage = null;
  }
}
