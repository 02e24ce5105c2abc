/*
 * Binds IntroductionFragment's NestedScrollView and bottom view from the fragment's root view and
 * nulls both again on unbind, which throws if called a second time.
 */
package com.sx985.am.parentscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * Binds IntroductionFragment's scroll view and bottom view.
 */
public class IntroductionFragment_ViewBinding implements Unbinder {
  private IntroductionFragment target;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's inflated view as
   * source; a missing id or wrong class throws at once.
   */
  @UiThread
  public IntroductionFragment_ViewBinding(final IntroductionFragment target, View source) {
    this.target = target;

    target.flIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'flIntroduction'", NestedScrollView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flIntroduction = null;
    target.viewBottom = null;
  }
}
