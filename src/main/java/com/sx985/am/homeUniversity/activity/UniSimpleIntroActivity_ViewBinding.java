/*
 * Looks up the intro screen's content text, title text and toolbar back image from the given root
 * view into the activity's fields, and nulls them in unbind. The title and content ids resolve
 * through the imported library R class, while the back image id resolves through another module's
 * R class.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevio.lib.wangyiyun.R;

public class UniSimpleIntroActivity_ViewBinding implements Unbinder {
  private UniSimpleIntroActivity target;

  @UiThread
  public UniSimpleIntroActivity_ViewBinding(UniSimpleIntroActivity target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mToolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mToolbarLeft'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniSimpleIntroActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
    target.mToolbarLeft = null;
    target.mTitleTv = null;
  }
}
