/*
 * Binds the two views of a tool list row to a ToolAdapter.ViewHolder by id and releases them
 * again. The constructor looks up the name text view and the image view in the row and casts them
 * to their types; unbind clears both fields and drops the holder.
 */
package com.sx985.am.hometools.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ToolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToolAdapter.ViewHolder target;

  @UiThread
  public ToolAdapter$ViewHolder_ViewBinding(ToolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
    target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'mIvItemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemName = null;
    target.mIvItemImage = null;
  }
}
