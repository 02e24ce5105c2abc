/*
 * Fills a PopwindowAdapter.ViewHolder's name text and check image from one row view, and clears
 * them on unbind. A second unbind throws, because target is already null.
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

public class PopwindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopwindowAdapter.ViewHolder target;

  @UiThread
  public PopwindowAdapter$ViewHolder_ViewBinding(PopwindowAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist under source with these classes, or the lookup throws with the quoted
    // field name in its message.
    target.mTvGradeItemName = Utils.findRequiredViewAsType(source, R.id.tv_grade_item, "field 'mTvGradeItemName'", TextView.class);
    target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopwindowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGradeItemName = null;
    target.mIvItemImage = null;
  }
}
