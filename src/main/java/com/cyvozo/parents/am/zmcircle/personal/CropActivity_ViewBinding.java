/*
 * Binds CropActivity's views through ButterKnife. The constructor fills the back icon, the save
 * text and the crop view from the given root by R id, and fails if a view is missing or of another
 * type. unbind clears those fields and the target, and throws if called a second time.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oginotihiro.cropview.CropView;
import com.cyvozo.parents.am.zmcircle.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", TextView.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'mCropView'", CropView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // A null target means unbind already ran, and the activity must not use these views after
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mSaveBtn = null;
    target.mCropView = null;
  }
}
