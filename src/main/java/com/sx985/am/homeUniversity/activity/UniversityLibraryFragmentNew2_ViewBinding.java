/*
 * Wires the views of a UniversityLibraryFragmentNew2 layout into that fragment's fields, then
 * clears them again. The constructor looks up each view by id inside the given root view and
 * assigns it to the fragment, so it runs on the UI thread after that layout has been inflated.
 * unbind() drops the fragment reference and nulls the same seventeen fields. Each instance binds
 * once and unbinds once; binding again needs a new instance.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sx985.am.R;

public class UniversityLibraryFragmentNew2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is non-null from construction until unbind(), and
   * null means the bindings were already cleared.
   */
  private UniversityLibraryFragmentNew2 target;

  @UiThread
  public UniversityLibraryFragmentNew2_ViewBinding(UniversityLibraryFragmentNew2 target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class, so removing or retyping a view in
    // the layout fails here rather than later as a null field.
    target.mUniversityRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mUniversityRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchImage'", ImageView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.ll_area_layout, "field 'areaLayout'", LinearLayout.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAreaText'", TextView.class);
    target.mAreaImage = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'mAreaImage'", ImageView.class);
    target.mUniSortLayout = Utils.findRequiredViewAsType(source, R.id.ll_school_sort_layout, "field 'mUniSortLayout'", LinearLayout.class);
    target.mUniSortImage = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mUniSortImage'", ImageView.class);
    target.mUniSortText = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mUniSortText'", TextView.class);
    // Bound as a plain View, so any widget type at this id is accepted; the same holds for
    // mViewMask below.
    target.mAnchorLayout = Utils.findRequiredView(source, R.id.anchor_layout, "field 'mAnchorLayout'");
    target.schoolTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_school_type_layout, "field 'schoolTypeLayout'", LinearLayout.class);
    target.mUniTypeText = Utils.findRequiredViewAsType(source, R.id.tv_school_type, "field 'mUniTypeText'", TextView.class);
    target.mUniTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_school_type, "field 'mUniTypeImage'", ImageView.class);
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // This id comes from a different package's R class than the others, yet it is still searched
    // for under the same source view, so the inflated layout must contain it.
    target.mBackImg = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityLibraryFragmentNew2 target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes the check above fire on any later call.
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment object may live on, so
    // fragment code must not use them after this.
    target.mUniversityRecyclerView = null;
    target.smartRefreshLayout = null;
    target.textViewTitle = null;
    target.searchImage = null;
    target.areaLayout = null;
    target.mAreaText = null;
    target.mAreaImage = null;
    target.mUniSortLayout = null;
    target.mUniSortImage = null;
    target.mUniSortText = null;
    target.mAnchorLayout = null;
    target.schoolTypeLayout = null;
    target.mUniTypeText = null;
    target.mUniTypeImage = null;
    target.mViewMask = null;
    target.ivTop = null;
    target.mBackImg = null;
  }
}
