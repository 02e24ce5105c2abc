/*
 * Wires the homepage activity's view fields to views under a given root, then clears them again.
 * The constructor finds each view by resource id, checks its type and assigns it straight into the
 * activity's fields, so those fields cannot be private. unbind then sets every one of them back to
 * null. The two calls must run in that order, and unbind may run only once, because the held
 * target is dropped on the first call.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cyvozo.parents.am.zmcircle.R;

public class CommunityHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value marks a binding that has
   * already been cleared.
   */
  private CommunityHomepageActivity target;

  /**
   * Runs on the UI thread because it touches views. Every lookup is required: ButterKnife's
   * findRequiredViewAsType throws an IllegalStateException, quoting the field description string,
   * when the id is absent from source or the view has another class. A layout missing any of these
   * ids therefore fails here, not later through a null field.
   */
  @UiThread
  public CommunityHomepageActivity_ViewBinding(CommunityHomepageActivity target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.loadingActionView = Utils.findRequiredViewAsType(source, R.id.loadingActionView, "field 'loadingActionView'", RelativeLayout.class);
    target.imageViewInformationCover = Utils.findRequiredViewAsType(source, R.id.imageViewInformationCover, "field 'imageViewInformationCover'", ImageView.class);
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
    target.imageViewRating = Utils.findRequiredViewAsType(source, R.id.imageViewRating, "field 'imageViewRating'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewSubject = Utils.findRequiredViewAsType(source, R.id.textViewSubject, "field 'textViewSubject'", TextView.class);
    target.imageViewPoints = Utils.findRequiredViewAsType(source, R.id.imageViewPoints, "field 'imageViewPoints'", ImageView.class);
    target.textViewPointsNumber = Utils.findRequiredViewAsType(source, R.id.textViewPointsNumber, "field 'textViewPointsNumber'", TextView.class);
    target.textViewUniversity = Utils.findRequiredViewAsType(source, R.id.textViewUniversity, "field 'textViewUniversity'", TextView.class);
    target.textViewPartTimeJob = Utils.findRequiredViewAsType(source, R.id.textViewPartTimeJob, "field 'textViewPartTimeJob'", TextView.class);
    target.textViewContinuousSignNum = Utils.findRequiredViewAsType(source, R.id.textViewContinuousSignNum, "field 'textViewContinuousSignNum'", TextView.class);
    target.textViewTopicNumber = Utils.findRequiredViewAsType(source, R.id.textViewTopicNumber, "field 'textViewTopicNumber'", TextView.class);
    target.linearLayoutTopic = Utils.findRequiredViewAsType(source, R.id.linearLayoutTopic, "field 'linearLayoutTopic'", LinearLayout.class);
    target.textViewAttentionNumber = Utils.findRequiredViewAsType(source, R.id.textViewAttentionNumber, "field 'textViewAttentionNumber'", TextView.class);
    target.linearLayoutAttention = Utils.findRequiredViewAsType(source, R.id.linearLayoutAttention, "field 'linearLayoutAttention'", LinearLayout.class);
    target.textViewFansNumber = Utils.findRequiredViewAsType(source, R.id.textViewFansNumber, "field 'textViewFansNumber'", TextView.class);
    target.linearLayoutFans = Utils.findRequiredViewAsType(source, R.id.linearLayoutFans, "field 'linearLayoutFans'", LinearLayout.class);
    target.textViewCollectionNumber = Utils.findRequiredViewAsType(source, R.id.textViewCollectionNumber, "field 'textViewCollectionNumber'", TextView.class);
    target.linearLayoutCollection = Utils.findRequiredViewAsType(source, R.id.linearLayoutCollection, "field 'linearLayoutCollection'", LinearLayout.class);
    // For the last two entries the field names and the ids differ: medalCount comes from
    // medal_counts and rlMedal from medal. Renaming either id in the layout means editing these
    // lookups too.
    target.medalCount = Utils.findRequiredViewAsType(source, R.id.medal_counts, "field 'medalCount'", TextView.class);
    target.rlMedal = Utils.findRequiredViewAsType(source, R.id.medal, "field 'rlMedal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still has an
    // object to work on.
    CommunityHomepageActivity target = this.target;
    // A second unbind finds the field already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds them after unbinding.
    // This list mirrors the constructor and must be kept in step with it when fields are added or
    // removed.
    target.textViewTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingActionView = null;
    target.imageViewInformationCover = null;
    target.imageViewHead = null;
    target.imageViewRating = null;
    target.textViewName = null;
    target.textViewSubject = null;
    target.imageViewPoints = null;
    target.textViewPointsNumber = null;
    target.textViewUniversity = null;
    target.textViewPartTimeJob = null;
    target.textViewContinuousSignNum = null;
    target.textViewTopicNumber = null;
    target.linearLayoutTopic = null;
    target.textViewAttentionNumber = null;
    target.linearLayoutAttention = null;
    target.textViewFansNumber = null;
    target.linearLayoutFans = null;
    target.textViewCollectionNumber = null;
    target.linearLayoutCollection = null;
    target.medalCount = null;
    target.rlMedal = null;
  }
}
