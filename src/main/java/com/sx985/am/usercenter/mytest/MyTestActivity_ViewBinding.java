/*
 * Binds MyTestActivity's two toolbar TextViews and its list from the inflated view, and unbind
 * nulls them. There is no click wiring, and a repeated unbind throws.
 */
package com.sx985.am.usercenter.mytest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class MyTestActivity_ViewBinding implements Unbinder {
  private MyTestActivity target;

  @UiThread
  public MyTestActivity_ViewBinding(MyTestActivity target, View source) {
    this.target = target;

    // toolbar_left is bound as a TextView, so the layout's left toolbar item must be a TextView or
    // subclass, not an ImageView.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.recyclerView = null;
  }
}
