/*
 * Connects the views of a UniversityLibraryFragmentNew layout to that fragment's fields and
 * releases them afterwards. The constructor finds each view by id under the root view it is passed
 * and stores it in the fragment, so it must run on the UI thread once the layout exists. unbind()
 * forgets the fragment and sets the same seventeen fields to null. An instance supports one bind
 * followed by one unbind.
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

public class UniversityLibraryFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; it stays set until unbind(), and its null value doubles as
   * the already-unbound flag.
   */
  private UniversityLibraryFragmentNew target;

  @UiThread
  public UniversityLibraryFragmentNew_ViewBinding(UniversityLibraryFragmentNew target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw IllegalStateException with
    // the quoted field name, so layout and field types must stay in step.
    target.mUniversityRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mUniversityRecyclerView'", RecyclerView.class);
    // The view at swipeRefresh must be a support-library SwipeRefreshLayout here, or binding stops
    // at this line.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchImage'", ImageView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.ll_area_layout, "field 'areaLayout'", LinearLayout.class);
    target.mAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAreaText'", TextView.class);
    target.mAreaImage = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'mAreaImage'", ImageView.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    target.mUniSortLayout = Utils.findRequiredViewAsType(source, R.id.ll_school_sort_layout, "field 'mUniSortLayout'", LinearLayout.class);
    target.mUniSortImage = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mUniSortImage'", ImageView.class);
    target.mUniSortText = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mUniSortText'", TextView.class);
    // Typed only as View, so whatever widget sits at this id is accepted; mViewMask below is bound
    // the same way.
    target.mAnchorLayout = Utils.findRequiredView(source, R.id.anchor_layout, "field 'mAnchorLayout'");
    target.schoolTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_school_type_layout, "field 'schoolTypeLayout'", LinearLayout.class);
    target.mUniTypeText = Utils.findRequiredViewAsType(source, R.id.tv_school_type, "field 'mUniTypeText'", TextView.class);
    target.mUniTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_school_type, "field 'mUniTypeImage'", ImageView.class);
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityLibraryFragmentNew target = this.target;
    // Calling unbind() twice throws here rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // After this every bound field is null, so fragment code that runs after unbind() must not
    // touch these views.
    target.mUniversityRecyclerView = null;
    target.mSwipeRefresh = null;
    target.textViewTitle = null;
    target.searchImage = null;
    target.areaLayout = null;
    target.mAreaText = null;
    target.mAreaImage = null;
    target.llFakeTitle = null;
    target.mUniSortLayout = null;
    target.mUniSortImage = null;
    target.mUniSortText = null;
    target.mAnchorLayout = null;
    target.schoolTypeLayout = null;
    target.mUniTypeText = null;
    target.mUniTypeImage = null;
    target.mViewMask = null;
    target.ivTop = null;
  }
}
