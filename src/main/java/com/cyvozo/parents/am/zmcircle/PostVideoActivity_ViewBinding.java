/*
 * Binds each annotated view field of PostVideoActivity to the view with the matching id inside a
 * given root view, and clears those fields again on unbind. The constructor fills every field at
 * once, so the activity's views are usable only after binding. Unbinding is allowed once per
 * binding instance.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.widget.RecordProgressView;

public class PostVideoActivity_ViewBinding implements Unbinder {
  private PostVideoActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view has a different type. The quoted
   * field name identifies the failing field in that error.
   */
  @UiThread
  public PostVideoActivity_ViewBinding(PostVideoActivity target, View source) {
    this.target = target;

    target.recordProgressView = Utils.findRequiredViewAsType(source, R.id.recordProgressView, "field 'recordProgressView'", RecordProgressView.class);
    target.imageViewRecord = Utils.findRequiredViewAsType(source, R.id.imageViewRecord, "field 'imageViewRecord'", ImageView.class);
    target.imageViewRecordBg = Utils.findRequiredViewAsType(source, R.id.imageViewRecordBg, "field 'imageViewRecordBg'", ImageView.class);
    target.textViewRecordTime = Utils.findRequiredViewAsType(source, R.id.textViewRecordTime, "field 'textViewRecordTime'", TextView.class);
    target.imageViewFlash = Utils.findRequiredViewAsType(source, R.id.imageViewFlash, "field 'imageViewFlash'", ImageView.class);
    target.imageViewTurn = Utils.findRequiredViewAsType(source, R.id.imageViewTurn, "field 'imageViewTurn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageViewRecordDelete = Utils.findRequiredViewAsType(source, R.id.imageViewRecordDelete, "field 'imageViewRecordDelete'", ImageView.class);
    target.imageViewRecordFinish = Utils.findRequiredViewAsType(source, R.id.imageViewRecordFinish, "field 'imageViewRecordFinish'", ImageView.class);
    target.relativeLayoutRecord = Utils.findRequiredViewAsType(source, R.id.relativeLayoutRecord, "field 'relativeLayoutRecord'", RelativeLayout.class);
    target.relativeLayoutBottom = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBottom, "field 'relativeLayoutBottom'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVideoActivity target = this.target;
    // A second call throws because target was already nulled below, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they can be
    // collected after teardown.
    target.recordProgressView = null;
    target.imageViewRecord = null;
    target.imageViewRecordBg = null;
    target.textViewRecordTime = null;
    target.imageViewFlash = null;
    target.imageViewTurn = null;
    target.toolbar = null;
    target.imageViewRecordDelete = null;
    target.imageViewRecordFinish = null;
    target.relativeLayoutRecord = null;
    target.relativeLayoutBottom = null;
    target.imageView = null;
  }
}
