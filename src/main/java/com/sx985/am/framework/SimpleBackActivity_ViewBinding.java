/*
 * Connects a SimpleBackActivity to its views. The constructor sets mTitleTv and sends toolbar_left
 * clicks to onBackClick, and unbind clears the field and the click listener.
 */
package com.sx985.am.framework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * ButterKnife binding of SimpleBackActivity: the title TextView and the back button's click.
 */
public class SimpleBackActivity_ViewBinding implements Unbinder {
  private SimpleBackActivity target;

  private View viewToolbarLeft;

  @UiThread
  public SimpleBackActivity_ViewBinding(SimpleBackActivity target) {
    // With no view given, ids are looked up in the whole window, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleBackActivity_ViewBinding(final SimpleBackActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'onBackClick'");
    viewToolbarLeft = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBackActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
  }
}
