/*
 * Connects a UniversityLibrarySearchActivity to its search screen views and feeds each text change
 * of the search box into the activity. The constructor fills six fields and adds one TextWatcher.
 * unbind clears the fields, then removes that same watcher.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;

/**
 * Binds the search screen's views by id (each required) and routes the search box's text changes
 * to afterTextChanged (@OnTextChanged, TEXT_CHANGED).
 */
public class UniversityLibrarySearchActivity_ViewBinding implements Unbinder {
  private UniversityLibrarySearchActivity target;

  /**
   * Kept together with the watcher so that unbind can remove exactly the listener added here.
   */
  private View view_et_search;

  private TextWatcher view_et_searchTextWatcher;

  @UiThread
  public UniversityLibrarySearchActivity_ViewBinding(UniversityLibrarySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniversityLibrarySearchActivity_ViewBinding(final UniversityLibrarySearchActivity target, View source) {
    this.target = target;

    View view;
    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancelText'", TextView.class);
    // One lookup serves both the etSearch field and the text listener, so both refer to the same
    // EditText.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view_et_search = view;
    view_et_searchTextWatcher = new TextWatcher() {
      // Only the during-change callback is forwarded, with all four arguments; the before and
      // after callbacks do nothing. For example, typing one letter after "ab" gives text "abc",
      // start 2, before 0, count 1.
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
    ((TextView) view).addTextChangedListener(view_et_searchTextWatcher);
    // If any of these ids is missing from the layout, the lookup throws and names the field in its
    // message.
    target.mUniversityRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mUniversityRecyclerView'", RecyclerView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityLibrarySearchActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelText = null;
    target.etSearch = null;
    target.mUniversityRecyclerView = null;
    target.ivTop = null;
    target.smartRefreshLayout = null;
    target.rlSearch = null;

    ((TextView) view_et_search).removeTextChangedListener(view_et_searchTextWatcher);
    // Dropping the references lets the view and the watcher be collected along with the activity.
    view_et_searchTextWatcher = null;
    view_et_search = null;
  }
}
