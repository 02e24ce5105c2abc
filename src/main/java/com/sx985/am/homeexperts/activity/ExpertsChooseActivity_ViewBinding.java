/*
 * Connects the expert-choosing screen's annotated fields to the views in its layout, and clears
 * them again. The constructor looks up each view by id and type, failing with a message that names
 * the field if a view is missing or of another type. unbind sets the same five fields to null and
 * may run only once.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ExpertsChooseActivity_ViewBinding implements Unbinder {
    private ExpertsChooseActivity target;

    @UiThread
    public ExpertsChooseActivity_ViewBinding(ExpertsChooseActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toolbarMid'", TextView.class);
        target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.new_toolbar_right, "field 'mToolbarRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertsChooseActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.toolbarMid = null;
        target.toolbarLeft = null;
        target.mIvTop = null;
        target.mToolbarRight = null;
    }
}
