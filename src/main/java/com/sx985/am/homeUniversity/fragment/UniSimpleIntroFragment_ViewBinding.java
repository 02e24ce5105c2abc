/*
 * Connects the fragment's view fields to views in an inflated layout and later releases them. The
 * constructor looks up each id under the given source view and assigns it to the matching field on
 * the target, and unbind clears them all. Construct it once per inflated view and call unbind
 * exactly once; after that the binding object must not be reused.
 */
package com.sx985.am.homeUniversity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class UniSimpleIntroFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
     * is detected.
     */
    private UniSimpleIntroFragment target;

    @UiThread
    public UniSimpleIntroFragment_ViewBinding(UniSimpleIntroFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing under source
        // or the view has a different type, so a layout that lacks any of these ten ids cannot be
        // bound at all.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mLinearLayout'", LinearLayout.class);
        target.mIntroRlayout = Utils.findRequiredViewAsType(source, R.id.rl_uni_intro, "field 'mIntroRlayout'", RelativeLayout.class);
        target.mRegRlayout = Utils.findRequiredViewAsType(source, R.id.rl_regulation, "field 'mRegRlayout'", RelativeLayout.class);
        target.mDynamicRlayout = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'mDynamicRlayout'", RelativeLayout.class);
        target.mVideoRlayout = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mVideoRlayout'", RelativeLayout.class);
        target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.uni_intro_text, "field 'mIntroTv'", TextView.class);
        target.mRegulationTv = Utils.findRequiredViewAsType(source, R.id.uni_regulation_text, "field 'mRegulationTv'", TextView.class);
        target.mMoreIntroImg = Utils.findRequiredViewAsType(source, R.id.more_intro, "field 'mMoreIntroImg'", ImageView.class);
        target.mMoreRegulationImg = Utils.findRequiredViewAsType(source, R.id.more_regulation, "field 'mMoreRegulationImg'", ImageView.class);
        target.mMoreDynamicImg = Utils.findRequiredViewAsType(source, R.id.more_dynamic, "field 'mMoreDynamicImg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UniSimpleIntroFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call throws at the check above.
        this.target = null;

        // Dropping these references stops the fragment from holding its views after they are gone.
        target.mLinearLayout = null;
        target.mIntroRlayout = null;
        target.mRegRlayout = null;
        target.mDynamicRlayout = null;
        target.mVideoRlayout = null;
        target.mIntroTv = null;
        target.mRegulationTv = null;
        target.mMoreIntroImg = null;
        target.mMoreRegulationImg = null;
        target.mMoreDynamicImg = null;
    }
}
