/*
 * Binds and clears the avatar page's single ImageView on a ViewHeadActivity, the same way the
 * draft page's binding does.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class ViewHeadActivity_ViewBinding implements Unbinder {
  private ViewHeadActivity target;

  @UiThread
  public ViewHeadActivity_ViewBinding(ViewHeadActivity target, View source) {
    this.target = target;

    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHeadActivity target = this.target;
    // unbind works only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
  }
}
