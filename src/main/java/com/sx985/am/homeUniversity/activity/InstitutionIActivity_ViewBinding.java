/*
 * Binds the fourteen views of InstitutionIActivity, including the tab layout and the WebView, into
 * its fields, and clears them on unbind. The constructor must run before the activity touches
 * these fields, since initView and setData use them directly. unbind nulls every field and may be
 * called only once.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.sx985.am.R;

public class InstitutionIActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private InstitutionIActivity target;

  @UiThread
  public InstitutionIActivity_ViewBinding(InstitutionIActivity target, View source) {
    this.target = target;

    target.xtabLaout = Utils.findRequiredViewAsType(source, R.id.xtabLaout, "field 'xtabLaout'", XTabLayout.class);
    target.ivSchoolImage = Utils.findRequiredViewAsType(source, R.id.iv_school_image, "field 'ivSchoolImage'", ImageView.class);
    target.ivSchoolIcon = Utils.findRequiredViewAsType(source, R.id.iv_school_icon, "field 'ivSchoolIcon'", ImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvSchoolFeature = Utils.findRequiredViewAsType(source, R.id.tv_school_feature, "field 'tvSchoolFeature'", TextView.class);
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
    target.tvSchoolPhone = Utils.findRequiredViewAsType(source, R.id.tv_school_phone, "field 'tvSchoolPhone'", TextView.class);
    target.tvSchoolNetaddress = Utils.findRequiredViewAsType(source, R.id.tv_school_netaddress, "field 'tvSchoolNetaddress'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_institution, "field 'webView'", WebView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionIActivity target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the binding no longer reaches the activity.
    this.target = null;

    // Nulling the fields releases the activity's view references. Code that reads them after this,
    // such as the null check on webView, then sees null.
    target.xtabLaout = null;
    target.ivSchoolImage = null;
    target.ivSchoolIcon = null;
    target.tvSchoolName = null;
    target.tvSchoolFeature = null;
    target.tvSchoolAddress = null;
    target.tvSchoolPhone = null;
    target.tvSchoolNetaddress = null;
    target.loading = null;
    target.errorView = null;
    target.webView = null;
    target.rlEmpty = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
  }
}
