/*
 * Copies views from a layout hierarchy into the fields of a PersonalHomepageForMomentsActivity and
 * later releases them. The constructor looks up each id inside source, checks it against the
 * expected widget type and stores it on target. unbind clears target and then nulls the same set
 * of fields, so the activity stops holding views. Create it only after source holds the full
 * layout, and call unbind at most once for each instance.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.widget.WarpLinearLayout;

public class PersonalHomepageForMomentsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. A null value marks the bindings as already cleared, which
     * is what unbind checks.
     */
    private PersonalHomepageForMomentsActivity target;

    @UiThread
    public PersonalHomepageForMomentsActivity_ViewBinding(PersonalHomepageForMomentsActivity target, View source) {
        this.target = target;

        // Each line passes the id, a field label for the failure message, and the class the view
        // is cast to.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.loadingActionView = Utils.findRequiredViewAsType(source, R.id.loadingActionView, "field 'loadingActionView'", RelativeLayout.class);
        target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.textViewAttentionNumber = Utils.findRequiredViewAsType(source, R.id.textViewAttentionNumber, "field 'textViewAttentionNumber'", TextView.class);
        target.textViewFansNumber = Utils.findRequiredViewAsType(source, R.id.textViewFansNumber, "field 'textViewFansNumber'", TextView.class);
        target.textViewFabulousNumber = Utils.findRequiredViewAsType(source, R.id.textViewFabulousNumber, "field 'textViewFabulousNumber'", TextView.class);
        target.linearLayoutAttention = Utils.findRequiredViewAsType(source, R.id.linearLayoutAttention, "field 'linearLayoutAttention'", LinearLayout.class);
        target.linearLayoutFans = Utils.findRequiredViewAsType(source, R.id.linearLayoutFans, "field 'linearLayoutFans'", LinearLayout.class);
        target.linearLayoutFabulous = Utils.findRequiredViewAsType(source, R.id.linearLayoutFabulous, "field 'linearLayoutFabulous'", LinearLayout.class);
        // The view under iv_follow is fetched as a TextView, so the layout must declare it as a
        // TextView or a subclass of one.
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
        target.ivPersonalAdd = Utils.findRequiredViewAsType(source, R.id.iv_personal_add, "field 'ivPersonalAdd'", ImageView.class);
        target.linearTopic = Utils.findRequiredViewAsType(source, R.id.linear_Topic, "field 'linearTopic'", LinearLayout.class);
        target.llEditPersoninfo = Utils.findRequiredViewAsType(source, R.id.ll_edit_personinfo, "field 'llEditPersoninfo'", LinearLayout.class);
        target.animationHead = Utils.findRequiredViewAsType(source, R.id.animationHead, "field 'animationHead'", ImageView.class);
        target.textViewTopicCount = Utils.findRequiredViewAsType(source, R.id.textViewTopicCount, "field 'textViewTopicCount'", TextView.class);
        target.textViewFabulous = Utils.findRequiredViewAsType(source, R.id.textViewFabulous, "field 'textViewFabulous'", TextView.class);
        // wrl_container must be a WarpLinearLayout, the project's own layout class, not a plain
        // LinearLayout.
        target.wrlContainer = Utils.findRequiredViewAsType(source, R.id.wrl_container, "field 'wrlContainer'", WarpLinearLayout.class);
        target.medalCount = Utils.findRequiredViewAsType(source, R.id.medal_counts, "field 'medalCount'", TextView.class);
        // The field rlMedal is bound to the id medal, and medalCount (the line above) to
        // medal_counts. Field names and ids differ here, so keep both in step when renaming.
        target.rlMedal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'rlMedal'", RelativeLayout.class);
        // The id is spelled sv_profression and must match the layout resource exactly.
        target.svProfession = Utils.findRequiredViewAsType(source, R.id.sv_profression, "field 'svProfession'", ScrollView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    }

    /**
     * Releases every bound view. A subclass that overrides this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalHomepageForMomentsActivity target = this.target;
        // A second unbind on the same instance ends here with an exception instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the instance counts as unbound from
        // this point on.
        this.target = null;

        // This list must name the same fields as the constructor. A field missing here would keep
        // its view after unbind.
        target.textViewTitle = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.loadingActionView = null;
        target.imageViewHead = null;
        target.textViewName = null;
        target.textViewAttentionNumber = null;
        target.textViewFansNumber = null;
        target.textViewFabulousNumber = null;
        target.linearLayoutAttention = null;
        target.linearLayoutFans = null;
        target.linearLayoutFabulous = null;
        target.ivFollow = null;
        target.tvUserType = null;
        target.ivPersonalAdd = null;
        target.linearTopic = null;
        target.llEditPersoninfo = null;
        target.animationHead = null;
        target.textViewTopicCount = null;
        target.textViewFabulous = null;
        target.wrlContainer = null;
        target.medalCount = null;
        target.rlMedal = null;
        target.svProfession = null;
        target.container = null;
    }
}
