/*
 * Connects the views of a GuidePageActivityNew layout to that activity's fields, and later clears
 * them. The constructor looks up nine views by id inside the given source view and casts each one
 * to its field's type. Each lookup is required, so a missing or wrongly typed view fails at once,
 * and the error names the field. unbind() nulls the same nine fields and drops the stored target,
 * so it can succeed only once.
 */
package com.sx985.am.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;
import com.sx985.am.commonview.MyViewPager;

import me.relex.circleindicator.CircleIndicator;

public class GuidePageActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is set in the constructor and cleared by unbind(), and unbind()
   * uses that null as a guard against a second call.
   */
  private GuidePageActivityNew target;

  @UiThread
  public GuidePageActivityNew_ViewBinding(GuidePageActivityNew target, View source) {
    this.target = target;

    // The three text layouts and the three background images below are numbered 1 to 3 and appear
    // to be matching pairs, one pair per guide page.
    target.mGuideTextLayout1 = Utils.findRequiredViewAsType(source, R.id.guide_text_1, "field 'mGuideTextLayout1'", LinearLayout.class);
    target.mGuideTextLayout2 = Utils.findRequiredViewAsType(source, R.id.guide_text_2, "field 'mGuideTextLayout2'", LinearLayout.class);
    target.mGuideTextLayout3 = Utils.findRequiredViewAsType(source, R.id.guide_text_3, "field 'mGuideTextLayout3'", LinearLayout.class);
    target.mGuideBg1 = Utils.findRequiredViewAsType(source, R.id.guide_backgroud_1, "field 'mGuideBg1'", ImageView.class);
    target.mGuideBg2 = Utils.findRequiredViewAsType(source, R.id.guide_backgroud_2, "field 'mGuideBg2'", ImageView.class);
    target.mGuideBg3 = Utils.findRequiredViewAsType(source, R.id.guide_backgroud_3, "field 'mGuideBg3'", ImageView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", MyViewPager.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mStartTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivityNew target = this.target;
    // A second call to unbind() lands here and throws, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideTextLayout1 = null;
    target.mGuideTextLayout2 = null;
    target.mGuideTextLayout3 = null;
    target.mGuideBg1 = null;
    target.mGuideBg2 = null;
    target.mGuideBg3 = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mStartTv = null;
  }
}
