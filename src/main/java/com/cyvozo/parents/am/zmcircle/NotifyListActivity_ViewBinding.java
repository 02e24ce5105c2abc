/*
 * Binds the toolbar, tab strip, page container and title of the notification-list layout into a
 * NotifyListActivity, and unbind nulls those fields. A second unbind throws, because the stored
 * target is cleared on the first.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The tab strip is an XTabLayout, so the layout must use that class for this id or the lookup
    // throws.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
    // The field named mContentView receives the ViewPager found under id content_view.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ViewPager.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeated call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mContentView = null;
    target.mTextViewTitle = null;
  }
}
