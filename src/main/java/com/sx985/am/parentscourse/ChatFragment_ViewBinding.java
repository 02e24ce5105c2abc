/*
 * Looks up ChatFragment's views in source, assigns them to the fragment's fields, and wires the
 * send button to onViewClicked through a debouncing listener; unbind reverses all of it.
 */
package com.sx985.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sx985.am.R;

/**
 * Binds ChatFragment's views; the send button calls onViewClicked.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View viewBtnSend;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and the message names the field.
    target.superrecyclerView = Utils.findRequiredViewAsType(source, R.id.superrecycler_view, "field 'superrecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    // The send button view is kept so that unbind can remove its listener.
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superrecyclerView = null;
    target.btnSend = null;
    target.etContent = null;
    target.llChat = null;

    // The listener is removed, so the button no longer holds a reference to the fragment.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
