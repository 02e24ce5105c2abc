/*
 * Connects CommentMessageFragment's view fields to the views in its inflated layout and releases
 * them again. The constructor looks up each id under source and fails if a view is missing or has
 * the wrong type. unbind clears the same fields.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentMessageFragment_ViewBinding implements Unbinder {
  private CommentMessageFragment target;

  @UiThread
  public CommentMessageFragment_ViewBinding(CommentMessageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", SwipeRefreshLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.llEdittext = Utils.findRequiredViewAsType(source, R.id.ll_edittext, "field 'llEdittext'", LinearLayout.class);
    target.llSendComment = Utils.findRequiredViewAsType(source, R.id.ll_send_comment, "field 'llSendComment'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMessageFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every bound view.
    target.mRecyclerView = null;
    target.mContentView = null;
    target.ivUserHead = null;
    target.etComment = null;
    target.llSend = null;
    target.llEdittext = null;
    target.llSendComment = null;
    target.loading = null;
  }
}
