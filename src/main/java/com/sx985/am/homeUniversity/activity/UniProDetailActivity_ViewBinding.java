/*
 * Looks up the detail screen's seven views (a title, five content text views and a back image)
 * from the given root view and stores them in the activity's fields; unbind nulls them and drops
 * the activity reference. Each field is assigned on its own, so the order of lookups does not
 * matter. A missing id or a wrong view type throws during construction, so the layout must keep
 * all seven ids.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class UniProDetailActivity_ViewBinding implements Unbinder {
  private UniProDetailActivity target;

  @UiThread
  public UniProDetailActivity_ViewBinding(UniProDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvKskcContent = Utils.findRequiredViewAsType(source, R.id.tv_kskc_content, "field 'mTvKskcContent'", TextView.class);
    target.mTvPymbContent = Utils.findRequiredViewAsType(source, R.id.tv_pymb_content, "field 'mTvPymbContent'", TextView.class);
    target.mTvInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'mTvInfoContent'", TextView.class);
    target.mTvPyyqContent = Utils.findRequiredViewAsType(source, R.id.tv_pyyq_content, "field 'mTvPyyqContent'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTvJyqjContent = Utils.findRequiredViewAsType(source, R.id.tv_jyqj_content, "field 'mTvJyqjContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniProDetailActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvKskcContent = null;
    target.mTvPymbContent = null;
    target.mTvInfoContent = null;
    target.mTvPyyqContent = null;
    target.mBackImg = null;
    target.mTvJyqjContent = null;
  }
}
