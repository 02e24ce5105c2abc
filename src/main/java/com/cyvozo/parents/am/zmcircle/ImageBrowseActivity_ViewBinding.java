/*
 * Binds the root, pager and page-number views of the image-browse layout into an
 * ImageBrowseActivity, and unbind nulls them again.
 */
package com.cyvozo.parents.am.zmcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.preview.HackyViewPager;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
  private ImageBrowseActivity target;

  @UiThread
  public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target, View source) {
    this.target = target;

    // Each view must exist under source with the stated class, or the lookup throws
    // IllegalStateException naming the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.textViewPageNum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'textViewPageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws at the check above.
    this.target = null;

    target.rootView = null;
    target.viewPager = null;
    target.textViewPageNum = null;
  }
}
