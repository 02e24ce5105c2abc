/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to the views with ids
 * recyclerview and contentView inside a given root view, and clears both fields on unbind.
 */
package com.sx985.am.usercenter.myNews.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class SystemNewsFragment_ViewBinding implements Unbinder {
  private SystemNewsFragment target;

  @UiThread
  public SystemNewsFragment_ViewBinding(SystemNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. A layout
    // change therefore shows up at bind time rather than as a later null field.
    target.mNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mNewsRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNewsFragment target = this.target;
    // A binding can be unbound only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
