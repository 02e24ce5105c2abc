/*
 * Binds the six annotated view fields of SpecialCourseCollActivity by looking each one up by id in
 * the given root view. unbind clears the same six fields, so the activity must not use them
 * afterward. A second call to unbind throws.
 */
package com.sx985.am.parentscourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.commonview.loadview.LoadingLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class SpecialCourseCollActivity_ViewBinding implements Unbinder {
    private SpecialCourseCollActivity target;

    @UiThread
    public SpecialCourseCollActivity_ViewBinding(SpecialCourseCollActivity target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType fails, naming the field in the message, when a view
        // is missing or has another type.
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
        target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_mid, "field 'toolbarMid'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.contentView, "field 'contentView'", SwipeRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, com.sx985.am.R.id.iv_top, "field 'mIvTop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialCourseCollActivity target = this.target;
        // target is set to null below, so a second unbind lands here and throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeft = null;
        target.toolbarMid = null;
        target.recyclerview = null;
        target.contentView = null;
        target.loadLayout = null;
        target.mIvTop = null;
    }
}
