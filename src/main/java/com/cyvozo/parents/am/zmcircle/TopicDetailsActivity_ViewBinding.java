/*
 * Binds the seventeen views of the topic-detail layout into a TopicDetailsActivity: comment input
 * and send controls, share and collect buttons, bottom bar, toolbar and title, comment count,
 * refresh container, loading overlay and list. The constructor copies each view found under source
 * by id into the target field with the same quoted name. unbind nulls every one of those fields
 * and the stored target. It throws if called again, so each binding is released exactly once.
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

import com.cyvozo.parents.am.zmcircle.widget.RefreshLayout;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind.
   */
  private TopicDetailsActivity target;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    this.target = target;

    // Any lookup throws IllegalStateException naming its field when the id is absent under source
    // or the view's class differs, so all seventeen views must exist.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The layout id textViewSend is spelled as in the layout, unlike the tv_ and ll_ style ids
    // used for other views here.
    target.textViewSend = Utils.findRequiredViewAsType(source, R.id.textViewSend, "field 'textViewSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.linearLayoutCommentOk = Utils.findRequiredViewAsType(source, R.id.linearLayoutCommentOk, "field 'linearLayoutCommentOk'", LinearLayout.class);
    target.textViewOk = Utils.findRequiredViewAsType(source, R.id.textViewOk, "field 'textViewOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.textViewCommentNumber, "field 'tvCommentNumber'", TextView.class);
    // The field contentView1 receives the view under id contentView, which must be this module's
    // RefreshLayout.
    target.contentView1 = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView1'", RefreshLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The list is found by id recyclerView, separate from the refresh container bound above.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets the null check reject a repeated
    // unbind.
    this.target = null;

    // Nulling each field keeps the activity from holding views after its layout is gone.
    target.etComment = null;
    target.textViewSend = null;
    target.llSend = null;
    target.llShare = null;
    target.llCollect = null;
    target.llBottomBar = null;
    target.ivUserHead = null;
    target.linearLayoutCommentOk = null;
    target.textViewOk = null;
    target.toolbar = null;
    target.textViewTitle = null;
    target.tvCommentNumber = null;
    target.contentView1 = null;
    target.ivCollect = null;
    target.loading = null;
    target.ivShare = null;
    target.recyclerView = null;
  }
}
