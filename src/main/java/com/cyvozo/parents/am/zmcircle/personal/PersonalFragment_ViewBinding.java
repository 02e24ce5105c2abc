/*
 * Binds the views of PersonalFragment's layout into the fragment's fields and clears them again.
 * The constructor looks up twenty-one views under the given source view, each by resource id and
 * cast to its field's declared type. No click listeners are attached here, because the fragment
 * registers its own in initListener. unbind may be called once: it releases the fragment reference
 * and nulls the same twenty-one fields, so the fragment does not hold on to views from a destroyed
 * hierarchy.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated call is
   * detected.
   */
  private PersonalFragment target;

  /**
   * Must run on the main thread, as the UiThread annotation marks, because it reads the view tree.
   */
  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes ButterKnife throw
    // with the quoted field description, so each of these ids must exist in the layout the
    // fragment inflates.
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", CircleImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.linearLayoutAgreement = Utils.findRequiredViewAsType(source, R.id.linearLayoutAgreement, "field 'linearLayoutAgreement'", LinearLayout.class);
    target.linearLayoutSet = Utils.findRequiredViewAsType(source, R.id.linearLayoutSet, "field 'linearLayoutSet'", LinearLayout.class);
    // The order of these lookups differs from the field order in PersonalFragment. This has no
    // effect, because each field is assigned on its own.
    target.imageViewInformationCover = Utils.findRequiredViewAsType(source, R.id.imageViewInformationCover, "field 'imageViewInformationCover'", ImageView.class);
    target.linearLayoutTaskCentral = Utils.findRequiredViewAsType(source, R.id.linearLayoutTaskCentral, "field 'linearLayoutTaskCentral'", LinearLayout.class);
    target.linearLayoutPointsStore = Utils.findRequiredViewAsType(source, R.id.linearLayoutPointsStore, "field 'linearLayoutPointsStore'", LinearLayout.class);
    target.linearLayoutMySalary = Utils.findRequiredViewAsType(source, R.id.linearLayoutMySalary, "field 'linearLayoutMySalary'", LinearLayout.class);
    target.linearLayoutContactCustomerService = Utils.findRequiredViewAsType(source, R.id.linearLayoutContactCustomerService, "field 'linearLayoutContactCustomerService'", LinearLayout.class);
    target.linearLayoutRecommendPrizes = Utils.findRequiredViewAsType(source, R.id.linearLayoutRecommendPrizes, "field 'linearLayoutRecommendPrizes'", LinearLayout.class);
    target.linearLayoutMyRecommend = Utils.findRequiredViewAsType(source, R.id.linearLayoutMyRecommend, "field 'linearLayoutMyRecommend'", LinearLayout.class);
    target.linearLayoutHomepage = Utils.findRequiredViewAsType(source, R.id.linearLayoutHomepage, "field 'linearLayoutHomepage'", LinearLayout.class);
    target.loadingActionView = Utils.findRequiredViewAsType(source, R.id.loadingActionView, "field 'loadingActionView'", RelativeLayout.class);
    target.textViewSeeDetail = Utils.findRequiredViewAsType(source, R.id.textViewSeeDetail, "field 'textViewSeeDetail'", TextView.class);
    target.textViewSeeRanking = Utils.findRequiredViewAsType(source, R.id.textViewSeeRanking, "field 'textViewSeeRanking'", TextView.class);
    target.textViewTips = Utils.findRequiredViewAsType(source, R.id.textViewTips, "field 'textViewTips'", TextView.class);
    target.textViewStudentPopulation = Utils.findRequiredViewAsType(source, R.id.textViewStudentPopulation, "field 'textViewStudentPopulation'", TextView.class);
    target.textViewDefeatedPercentage = Utils.findRequiredViewAsType(source, R.id.textViewDefeatedPercentage, "field 'textViewDefeatedPercentage'", TextView.class);
    target.textViewCourseHours = Utils.findRequiredViewAsType(source, R.id.textViewCourseHours, "field 'textViewCourseHours'", TextView.class);
    target.imageViewRating = Utils.findRequiredViewAsType(source, R.id.imageViewRating, "field 'imageViewRating'", ImageView.class);
    target.textViewPointNum = Utils.findRequiredViewAsType(source, R.id.textViewPointNum, "field 'textViewPointNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // Clearing this.target before the fields means a second call reaches this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or the fragment keeps that view after its view hierarchy is destroyed.
    target.imageViewHead = null;
    target.textViewName = null;
    target.linearLayoutAgreement = null;
    target.linearLayoutSet = null;
    target.imageViewInformationCover = null;
    target.linearLayoutTaskCentral = null;
    target.linearLayoutPointsStore = null;
    target.linearLayoutMySalary = null;
    target.linearLayoutContactCustomerService = null;
    target.linearLayoutRecommendPrizes = null;
    target.linearLayoutMyRecommend = null;
    target.linearLayoutHomepage = null;
    target.loadingActionView = null;
    target.textViewSeeDetail = null;
    target.textViewSeeRanking = null;
    target.textViewTips = null;
    target.textViewStudentPopulation = null;
    target.textViewDefeatedPercentage = null;
    target.textViewCourseHours = null;
    target.imageViewRating = null;
    target.textViewPointNum = null;
  }
}
