/*
 * Connects the settings screen's layout to fields of SettingActivity. The constructor looks up
 * each view by id inside the given source view and assigns it to the activity, and unbind later
 * nulls those same fields. Build one instance per inflated layout and call unbind on it once.
 */
package com.sx985.am.usercenter.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.ItemViewNew;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second unbind call
   * can be detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.niv_change_password, "field 'rlChangePassword'", ItemViewNew.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.niv_clear_cache, "field 'rlClearCache'", ItemViewNew.class);
    target.mFeedBackView = Utils.findRequiredViewAsType(source, R.id.niv_feedback, "field 'mFeedBackView'", ItemViewNew.class);
    target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    target.mBindWechatLl = Utils.findRequiredViewAsType(source, R.id.bind_wechat_ll, "field 'mBindWechatLl'", LinearLayout.class);
    target.mBindWechatTv = Utils.findRequiredViewAsType(source, R.id.bind_wechat_tv, "field 'mBindWechatTv'", TextView.class);
    target.mBindQQTv = Utils.findRequiredViewAsType(source, R.id.bind_qq_tv, "field 'mBindQQTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails fast instead of silently clearing an activity that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer points at views of the old layout.
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.rlChangePassword = null;
    target.rlClearCache = null;
    target.mFeedBackView = null;
    target.btnLoginOut = null;
    target.mBindWechatLl = null;
    target.mBindWechatTv = null;
    target.mBindQQTv = null;
  }
}
