/*
 * Binds the views of a UniversityLibraryFragment layout into that fragment's fields and later
 * clears them. The constructor resolves each view by id within the given root view and assigns it,
 * so the layout must already be inflated and the call made on the UI thread. unbind() releases the
 * fragment and nulls the same thirteen fields. Each instance binds and unbinds exactly once.
 */
package com.sx985.am.homeUniversity.activity;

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

public class UniversityLibraryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; non-null until unbind(), where its null value marks the bindings as
   * cleared.
   */
  private UniversityLibraryFragment target;

  @UiThread
  public UniversityLibraryFragment_ViewBinding(UniversityLibraryFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
    // under source or the view has a different class.
    target.mUniversityRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mUniversityRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchImage'", ImageView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.ll_area_layout, "field 'areaLayout'", LinearLayout.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAreaText'", TextView.class);
    target.mAreaImage = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'mAreaImage'", ImageView.class);
    // A plain View binding, so any widget at view_line is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    target.schoolTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_school_type_layout, "field 'schoolTypeLayout'", LinearLayout.class);
    target.mUniTypeText = Utils.findRequiredViewAsType(source, R.id.tv_school_type, "field 'mUniTypeText'", TextView.class);
    target.mUniTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_school_type, "field 'mUniTypeImage'", ImageView.class);
    // Unlike the other bindings of mViewMask, this one requires a LinearLayout at view_mask; any
    // other widget type there makes binding fail.
    target.mViewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'mViewMask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityLibraryFragment target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    // The views are released here, so the fragment must not use these fields after unbind().
    target.mUniversityRecyclerView = null;
    target.mSwipeRefresh = null;
    target.textViewTitle = null;
    target.searchImage = null;
    target.areaLayout = null;
    target.mAreaText = null;
    target.mAreaImage = null;
    target.mViewLine = null;
    target.llFakeTitle = null;
    target.schoolTypeLayout = null;
    target.mUniTypeText = null;
    target.mUniTypeImage = null;
    target.mViewMask = null;
  }
}
