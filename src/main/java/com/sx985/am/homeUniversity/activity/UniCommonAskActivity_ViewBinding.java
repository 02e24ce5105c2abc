/*
 * Binds UniCommonAskActivity's four views, whose ids come from three resource classes, and clears
 * them on unbind. mEmptyView is fetched without a type check because its field is a plain View.
 * The other three are checked against their field types, and a missing id or a wrong type makes
 * the constructor throw.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevio.lib.wangyiyun.R;

public class UniCommonAskActivity_ViewBinding implements Unbinder {
  private UniCommonAskActivity target;

  @UiThread
  public UniCommonAskActivity_ViewBinding(UniCommonAskActivity target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_title, "field 'mTitleTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, com.sx985.am.R.id.ll_empty_layout, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UniCommonAskActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mToolbarLeft = null;
    target.mTitleTv = null;
    target.mEmptyView = null;
  }
}
