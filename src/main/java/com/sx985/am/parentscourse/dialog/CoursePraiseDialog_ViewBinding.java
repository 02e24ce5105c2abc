/*
 * Wires four views of a CoursePraiseDialog to the dialog's single onClick handler through
 * debouncing click listeners, and keeps each view so that unbind can detach its listener again.
 * The constructor needs the dialog's content view to be inflated already, because every lookup is
 * required. unbind clears the dialog reference and each listener, and a second call throws.
 */
package com.sx985.am.parentscourse.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sx985.am.R;

/**
 * Routes the dialog's clicks to onClick. The numeric ids of its @OnClick are tv_praise, tv_submit,
 * tv_unuse and iv_close (kept by public.xml); 2131296811 names no view of dialog_course_praise
 * and is left out.
 */
public class CoursePraiseDialog_ViewBinding implements Unbinder {
  private CoursePraiseDialog target;

  /**
   * Holds the tv_praise view. The other three fields hold tv_unuse, tv_submit and iv_close, in
   * that order, as the constructor assigns them.
   */
  private View view2131297797;

  private View view2131297882;

  private View view2131297856;

  private View view2131296760;

  @UiThread
  public CoursePraiseDialog_ViewBinding(final CoursePraiseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string only goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_praise, "method 'onClick'");
    view2131297797 = view;
    // All four listeners call the same onClick. The dialog tells the buttons apart by the View it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unuse, "method 'onClick'");
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the "still bound" flag, so this check makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The dialog has no bound fields, so detaching listeners is all the cleanup there is. Without
    // it, the views would keep the dialog reachable.
    view2131297797.setOnClickListener(null);
    view2131297797 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
