/*
 * Binds the parent-app homepage fragment's tab strip, pager, name and subject views and its four
 * count rows from a given root view, and clears them on unbind. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class CommunityHomepageForParentAppFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind and null afterwards, which is what a repeated unbind detects.
   */
  private CommunityHomepageForParentAppFragment target;

  /**
   * Each lookup is required: ButterKnife throws an IllegalStateException naming the field when an
   * id is missing from source or the view has another type. Fields are assigned directly, so they
   * must not be private in the fragment.
   */
  @UiThread
  public CommunityHomepageForParentAppFragment_ViewBinding(
      CommunityHomepageForParentAppFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSubject = Utils.findRequiredViewAsType(source, R.id.textViewSubject, "field 'textViewSubject'", TextView.class);
    target.textViewTopicNumber = Utils.findRequiredViewAsType(source, R.id.textViewTopicNumber, "field 'textViewTopicNumber'", TextView.class);
    target.linearLayoutTopic = Utils.findRequiredViewAsType(source, R.id.linearLayoutTopic, "field 'linearLayoutTopic'", LinearLayout.class);
    target.textViewAttentionNumber = Utils.findRequiredViewAsType(source, R.id.textViewAttentionNumber, "field 'textViewAttentionNumber'", TextView.class);
    target.linearLayoutAttention = Utils.findRequiredViewAsType(source, R.id.linearLayoutAttention, "field 'linearLayoutAttention'", LinearLayout.class);
    target.textViewFansNumber = Utils.findRequiredViewAsType(source, R.id.textViewFansNumber, "field 'textViewFansNumber'", TextView.class);
    target.linearLayoutFans = Utils.findRequiredViewAsType(source, R.id.linearLayoutFans, "field 'linearLayoutFans'", LinearLayout.class);
    target.textViewCollectionNumber = Utils.findRequiredViewAsType(source, R.id.textViewCollectionNumber, "field 'textViewCollectionNumber'", TextView.class);
    target.linearLayoutCollection = Utils.findRequiredViewAsType(source, R.id.linearLayoutCollection, "field 'linearLayoutCollection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHomepageForParentAppFragment target = this.target;
    // Throws on a second call instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view from the fragment so it no longer holds them after unbinding. This
    // list must match the lookups in the constructor.
    target.tabLayout = null;
    target.viewPager = null;
    target.textViewName = null;
    target.textViewSubject = null;
    target.textViewTopicNumber = null;
    target.linearLayoutTopic = null;
    target.textViewAttentionNumber = null;
    target.linearLayoutAttention = null;
    target.textViewFansNumber = null;
    target.linearLayoutFans = null;
    target.textViewCollectionNumber = null;
    target.linearLayoutCollection = null;
  }
}
