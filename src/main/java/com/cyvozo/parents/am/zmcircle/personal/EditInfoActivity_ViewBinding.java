/*
 * Connects EditInfoActivity to its layout. The constructor looks up each view by id in source,
 * casts it and stores it in the matching field on the target. It also gives the six clickable rows
 * a listener that forwards to onClickItemView. unbind undoes this: it clears the fields, detaches
 * the listeners and drops the target, and it can succeed only once.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.parents.am.zmcircle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings have already been cleared.
   */
  private EditInfoActivity target;

  /**
   * These fields hold the clickable views so unbind can still detach their listeners after the
   * target's own fields are nulled.
   */
  private View view2131492949;

  private View view2131493161;

  private View view2131493408;

  private View view2131493160;

  private View view2131493159;

  private View view2131493158;

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgBack' and method 'onClickItemView'");
    target.mImgBack = Utils.castView(view, R.id.back, "field 'mImgBack'", ImageView.class);
    view2131492949 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap doesn't launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    // The avatar view is only assigned, with no click handler.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.item_right_nick, "field 'mNickItem' and method 'onClickItemView'");
    target.mNickItem = Utils.castView(view, R.id.item_right_nick, "field 'mNickItem'", RelativeLayout.class);
    view2131493161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduction, "field 'mRlIntro' and method 'onClickItemView'");
    target.mRlIntro = Utils.castView(view, R.id.rl_introduction, "field 'mRlIntro'", RelativeLayout.class);
    view2131493408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_right_name, "field 'mNameItem' and method 'onClickItemView'");
    target.mNameItem = Utils.castView(view, R.id.item_right_name, "field 'mNameItem'", RelativeLayout.class);
    view2131493160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_right_job, "field 'mJobItem' and method 'onClickItemView'");
    target.mJobItem = Utils.castView(view, R.id.item_right_job, "field 'mJobItem'", RelativeLayout.class);
    view2131493159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_right_edu, "field 'mEduItem' and method 'onClickItemView'");
    target.mEduItem = Utils.castView(view, R.id.item_right_edu, "field 'mEduItem'", RelativeLayout.class);
    view2131493158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemView(p0);
      }
    });
    // The value text views are read and written by the activity but are not clickable.
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.right_text_nick, "field 'mNickTv'", TextView.class);
    target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.right_text_introduction, "field 'mIntroductionTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.right_text_name, "field 'mNameTv'", TextView.class);
    target.mJobTv = Utils.findRequiredViewAsType(source, R.id.right_text_job, "field 'mJobTv'", TextView.class);
    target.mEduTv = Utils.findRequiredViewAsType(source, R.id.right_text_edu, "field 'mEduTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mHeadImg = null;
    target.mNickItem = null;
    target.mRlIntro = null;
    target.mNameItem = null;
    target.mJobItem = null;
    target.mEduItem = null;
    target.mNickTv = null;
    target.mIntroductionTv = null;
    target.mNameTv = null;
    target.mJobTv = null;
    target.mEduTv = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous listener classes.
    view2131492949.setOnClickListener(null);
    view2131492949 = null;
    view2131493161.setOnClickListener(null);
    view2131493161 = null;
    view2131493408.setOnClickListener(null);
    view2131493408 = null;
    view2131493160.setOnClickListener(null);
    view2131493160 = null;
    view2131493159.setOnClickListener(null);
    view2131493159 = null;
    view2131493158.setOnClickListener(null);
    view2131493158 = null;
  }
}
