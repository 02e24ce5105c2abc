/*
 * Binds the views of the comment-detail layout into the fields of a CommentDetailActivity and
 * later releases them. The constructor finds each view under source by id and stores it in the
 * matching target field, and unbind nulls the same fields. The layout must already be in place
 * when the constructor runs, and unbind can succeed only once.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; a null value is how a second unbind is detected.
   */
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing
    // under source or the view has another type, so all twelve views must be in the layout.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.textViewSend = Utils.findRequiredViewAsType(source, R.id.tv_Send, "field 'textViewSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.llEdittext = Utils.findRequiredViewAsType(source, R.id.ll_Edittext, "field 'llEdittext'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.linearLayoutCommentOk = Utils.findRequiredViewAsType(source, R.id.ll_comment_ok, "field 'linearLayoutCommentOk'", LinearLayout.class);
    target.textViewOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'textViewOk'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled makes any later unbind fail at the check
    // above.
    this.target = null;

    // Nulling these fields keeps the activity from holding its views after the layout is gone.
    target.etComment = null;
    target.ivUserHead = null;
    target.textViewSend = null;
    target.llSend = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.llEdittext = null;
    target.recyclerView = null;
    target.linearLayoutCommentOk = null;
    target.textViewOk = null;
    target.rlRoot = null;
    target.loading = null;
  }
}
