/*
 * Binds the search activity's list, refresh layout, back button, search box and clear button from
 * a root view, and routes the search box's text changes to the activity's afterTextChanged method.
 * The watcher and the view it is attached to are kept in fields so that unbind can remove exactly
 * that listener. Unbind may run only once; a second call throws.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;

public class ExpertsSearchActivity_ViewBinding implements Unbinder {
  private ExpertsSearchActivity target;

  /**
   * The search box, held apart from the activity field so the watcher can still be removed after
   * that field is nulled.
   */
  private View view2131296540;

  private TextWatcher view2131296540TextWatcher;

  @UiThread
  public ExpertsSearchActivity_ViewBinding(final ExpertsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    // Looked up as a plain View first and then cast, so one lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131296540 = view;
    // Only the during-change callback is forwarded; it passes the new text, start, replaced count
    // and inserted count straight to the activity.
    view2131296540TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296540TextWatcher);
    target.mDeleteSearchImg = Utils.findRequiredViewAsType(source, R.id.expert_search_delete_img, "field 'mDeleteSearchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.toolbarLeft = null;
    target.etSearch = null;
    target.mDeleteSearchImg = null;

    ((TextView) view2131296540).removeTextChangedListener(view2131296540TextWatcher);
    view2131296540TextWatcher = null;
    view2131296540 = null;
  }
}
