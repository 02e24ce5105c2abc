/*
 * Binds CircleNewsFragment's refresh layout, message list, comment input and its container, and
 * sends clicks on ll_send to onViewClick. The send view is kept here only so unbind can remove its
 * listener. unbind nulls the four fragment fields, then detaches the listener, and a second call
 * throws.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class CircleNewsFragment_ViewBinding implements Unbinder {
  private CircleNewsFragment target;

  /**
   * ll_send has no fragment field. This reference is the only one unbind can use to clear its
   * listener.
   */
  private View view_ll_send;

  @UiThread
  public CircleNewsFragment_ViewBinding(final CircleNewsFragment target, View source) {
    this.target = target;

    View view;
    // Under contentView this layout must hold the support SwipeRefreshLayout. MyNewsChildFragment
    // binds the same id as a SmartRefreshLayout, so each fragment needs its own layout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mNewsRecyclerView'", RecyclerView.class);
    // etComment and llEdittext form the reply bar the fragment shows for typing a comment.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llEdittext = Utils.findRequiredViewAsType(source, R.id.ll_edittext, "field 'llEdittext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'onViewClick'");
    view_ll_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mNewsRecyclerView = null;
    target.etComment = null;
    target.llEdittext = null;

    // Nulling the fields does not stop clicks. Without removing this listener, a tap after unbind
    // would reach a fragment whose views are null.
    view_ll_send.setOnClickListener(null);
    view_ll_send = null;
  }
}
