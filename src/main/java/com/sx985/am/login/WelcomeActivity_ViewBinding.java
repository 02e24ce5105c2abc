/*
 * Binds WelcomeActivity's image, countdown text and image container by id, casting each and
 * failing on any missing view. unbind() nulls those three fields and the stored target, and throws
 * if called again.
 */
package com.sx985.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.imgWel = Utils.findRequiredViewAsType(source, R.id.img_wel, "field 'imgWel'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.RlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'RlImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // The null target left by the first unbind() is what makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWel = null;
    target.tvCountDown = null;
    target.RlImg = null;
  }
}
