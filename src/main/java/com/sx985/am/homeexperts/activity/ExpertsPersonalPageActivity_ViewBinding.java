/*
 * Looks up the personal-page activity's views in a given root view, stores them in that activity's
 * fields and clears them again on unbind. The constructor must run after the layout holding these
 * views is in place, because each lookup throws if its id is missing or the view has another type.
 * Unbind may run only once, since a second call finds the target already cleared and throws.
 */
package com.sx985.am.homeexperts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.CircleImageView;
import com.sx985.am.commonview.CustomSlidingTabLayout;

public class ExpertsPersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null in unbind so this binder stops holding it
   * and a repeat unbind can be detected.
   */
  private ExpertsPersonalPageActivity target;

  @UiThread
  public ExpertsPersonalPageActivity_ViewBinding(ExpertsPersonalPageActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class; the quoted text names the field in the error raised when the view is absent or has
    // the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTabLayout.class);
    target.toolbarLeft = Utils.findRequiredViewAsType(source, com.cyvozo.parents.am.zmcircle.R.id.new_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.new_toolbar_right_tv, "field 'mToolbarRight'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvExpertsName = Utils.findRequiredViewAsType(source, R.id.tv_experts_name, "field 'tvExpertsName'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
    target.tvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvPostQuestion = Utils.findRequiredViewAsType(source, R.id.tv_post_question, "field 'tvPostQuestion'", TextView.class);
    target.civHeadIcon = Utils.findRequiredViewAsType(source, R.id.civ_head_icon, "field 'civHeadIcon'", CircleImageView.class);
    target.tvExpertsTitle = Utils.findRequiredViewAsType(source, R.id.tv_experts_title, "field 'tvExpertsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsPersonalPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the null check above.
    this.target = null;

    // Nulls every bound field, so the activity keeps no view references after unbind.
    target.tabLayout = null;
    target.toolbarLeft = null;
    target.mToolbarRight = null;
    target.viewPager = null;
    target.tvLike = null;
    target.tvExpertsName = null;
    target.tvFansNum = null;
    target.tvAnswerNum = null;
    target.tvArticleNum = null;
    target.tvIntroduction = null;
    target.tvPostQuestion = null;
    target.civHeadIcon = null;
    target.tvExpertsTitle = null;
  }
}
