/*
 * Connects the single TextView of a QuestionsItemAdapter.ViewHolder to the inflated row and
 * releases it again. A second unbind throws, because the target is set to null on the first call.
 */
package com.sx985.am.homeexperts.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class QuestionsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionsItemAdapter.ViewHolder target;

  @UiThread
  public QuestionsItemAdapter$ViewHolder_ViewBinding(QuestionsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTypeItem = Utils.findRequiredViewAsType(source, R.id.tv_type_item, "field 'mTvTypeItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsItemAdapter.ViewHolder target = this.target;
    // The target is cleared before the view field, so a repeated call fails here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTypeItem = null;
  }
}
