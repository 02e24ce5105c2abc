/*
 * Fills MyQuestionsActivity's six view fields from its layout in the Butter Knife binding style.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * unbind nulls the same fields so the activity stops holding its views. Toolbar ids come from the
 * zmcircle R class, and the remaining ids come from the imported com.sx985.am.R.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.loadview.LoadingLayout;

public class MyQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind, which makes later unbind calls fail.
   */
  private MyQuestionsActivity target;

  @UiThread
  public MyQuestionsActivity_ViewBinding(MyQuestionsActivity target, View source) {
    this.target = target;

    // Required lookups use the field description text for the error raised when a view is absent
    // or of the wrong type. Every listed id must therefore exist in the activity's layout.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_mid, "field 'toolbarMid'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", SwipeRefreshLayout.class);
    target.llSuccessNotice = Utils.findRequiredViewAsType(source, R.id.ll_success_notice, "field 'llSuccessNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionsActivity target = this.target;
    // Guards against unbinding twice by throwing IllegalStateException once the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.toolbarLeft = null;
    target.toolbarMid = null;
    target.recyclerview = null;
    target.contentView = null;
    target.llSuccessNotice = null;
  }
}
