/*
 * Binds CommunityMainPageActivity's views through ButterKnife. The constructor looks up 26 views
 * under the given root by R id and writes each into the matching activity field. unbind reverses
 * this by dropping the target and nulling every field. The two calls run on the UI thread as a
 * pair, and unbind may run only once. The sign-records dialog's views are not handled here,
 * because the activity finds those itself.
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

public class CommunityMainPageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private CommunityMainPageActivity target;

  @UiThread
  public CommunityMainPageActivity_ViewBinding(CommunityMainPageActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mImgBack'", ImageView.class);
    target.mSignNum = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'mSignNum'", TextView.class);
    target.mPersonImg = Utils.findRequiredViewAsType(source, R.id.person_bg, "field 'mPersonImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'mHeadImg'", CircleImageView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSubjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'mSubjectTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.point_tv, "field 'mPointTv'", TextView.class);
    target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'mSchoolTv'", TextView.class);
    target.mPostCountsTv = Utils.findRequiredViewAsType(source, R.id.post_counts, "field 'mPostCountsTv'", TextView.class);
    target.mAttentionCounts = Utils.findRequiredViewAsType(source, R.id.attention_counts, "field 'mAttentionCounts'", TextView.class);
    target.mFansCounts = Utils.findRequiredViewAsType(source, R.id.fans_counts, "field 'mFansCounts'", TextView.class);
    // The post, attention and fans ids must be LinearLayouts and the my_* rows RelativeLayouts,
    // matching the field types declared in the activity.
    target.mPostLayout = Utils.findRequiredViewAsType(source, R.id.post, "field 'mPostLayout'", LinearLayout.class);
    target.mAttentionLayout = Utils.findRequiredViewAsType(source, R.id.attention, "field 'mAttentionLayout'", LinearLayout.class);
    target.mFansLayout = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mFansLayout'", LinearLayout.class);
    target.mMyPosyLayout = Utils.findRequiredViewAsType(source, R.id.my_post, "field 'mMyPosyLayout'", RelativeLayout.class);
    target.mMyCommentLayout = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'mMyCommentLayout'", RelativeLayout.class);
    target.mMyShareLayout = Utils.findRequiredViewAsType(source, R.id.my_share, "field 'mMyShareLayout'", RelativeLayout.class);
    target.mCollectLayout = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'mCollectLayout'", RelativeLayout.class);
    target.mMyMedalLayout = Utils.findRequiredViewAsType(source, R.id.my_medal, "field 'mMyMedalLayout'", RelativeLayout.class);
    target.mMyPosyCounts = Utils.findRequiredViewAsType(source, R.id.my_post_counts, "field 'mMyPosyCounts'", TextView.class);
    target.mMyCommentCounts = Utils.findRequiredViewAsType(source, R.id.comment_counts, "field 'mMyCommentCounts'", TextView.class);
    target.mMyShareCounts = Utils.findRequiredViewAsType(source, R.id.share_counts, "field 'mMyShareCounts'", TextView.class);
    target.mMyCollectCounts = Utils.findRequiredViewAsType(source, R.id.collect_counts, "field 'mMyCollectCounts'", TextView.class);
    target.mMyMedalCounts = Utils.findRequiredViewAsType(source, R.id.medal_counts, "field 'mMyMedalCounts'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMainPageActivity target = this.target;
    // The target reference is cleared right after this check, so any later call throws here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so the activity must
    // not use these fields after unbinding.
    target.mImgBack = null;
    target.mSignNum = null;
    target.mPersonImg = null;
    target.mHeadImg = null;
    target.mRate = null;
    target.mNameTv = null;
    target.mSubjectTv = null;
    target.mPointTv = null;
    target.mSchoolTv = null;
    target.mPostCountsTv = null;
    target.mAttentionCounts = null;
    target.mFansCounts = null;
    target.mPostLayout = null;
    target.mAttentionLayout = null;
    target.mFansLayout = null;
    target.mMyPosyLayout = null;
    target.mMyCommentLayout = null;
    target.mMyShareLayout = null;
    target.mCollectLayout = null;
    target.mMyMedalLayout = null;
    target.mMyPosyCounts = null;
    target.mMyCommentCounts = null;
    target.mMyShareCounts = null;
    target.mMyCollectCounts = null;
    target.mMyMedalCounts = null;
    target.progress = null;
  }
}
