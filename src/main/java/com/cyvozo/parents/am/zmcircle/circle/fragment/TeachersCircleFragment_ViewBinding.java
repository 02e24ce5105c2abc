package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

public class TeachersCircleFragment_ViewBinding implements Unbinder {
    private TeachersCircleFragment target;

    @UiThread
    public TeachersCircleFragment_ViewBinding(TeachersCircleFragment target, View source) {
        this.target = target;

        target.textViewMessageCount = Utils.findRequiredViewAsType(source, R.id.textViewMessageCount, "field 'textViewMessageCount'", TextView.class);
        target.viewCheckMessage = Utils.findRequiredView(source, R.id.viewCheckMessage, "field 'viewCheckMessage'");
        target.rbZmNew = Utils.findRequiredViewAsType(source, R.id.rb_zm_new, "field 'rbZmNew'", RadioButton.class);
        target.rbZmFollow = Utils.findRequiredViewAsType(source, R.id.rb_zm_follow, "field 'rbZmFollow'", RadioButton.class);
        target.tvZmUnilib = Utils.findRequiredViewAsType(source, R.id.tv_zm_unilib, "field 'tvZmUnilib'", TextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRlNotify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'mRlNotify'", RelativeLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.llPadding = Utils.findRequiredView(source, R.id.ll_padding, "field 'llPadding'");
        target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TeachersCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewMessageCount = null;
        target.viewCheckMessage = null;
        target.rbZmNew = null;
        target.rbZmFollow = null;
        target.tvZmUnilib = null;
        target.rg = null;
        target.toolbar = null;
        target.mRlNotify = null;
        target.ivSearch = null;
        target.llPadding = null;
        target.llPost = null;
    }
}
