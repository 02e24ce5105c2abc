/*
 * Connects the views of ExpertsPageFragment's layout to that fragment's fields and later clears
 * them. The constructor looks up each id in the source view and assigns the match to a field.
 * unbind sets the same fields to null and drops the target, so a second unbind throws.
 */
package com.sx985.am.homeexperts.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sx985.am.R;

public class ExpertsPageFragment_ViewBinding implements Unbinder {
  private ExpertsPageFragment target;

  @UiThread
  public ExpertsPageFragment_ViewBinding(ExpertsPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
    // field name goes into its error message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llFakeTitle = Utils.findRequiredViewAsType(source, R.id.ll_fake_title, "field 'llFakeTitle'", LinearLayout.class);
    target.toolbarMid = Utils.findRequiredViewAsType(source, R.id.toolbar_middle, "field 'toolbarMid'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tvExpertAnswers = Utils.findRequiredViewAsType(source, R.id.tv_expert_answers, "field 'tvExpertAnswers'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.rlFloation = Utils.findRequiredViewAsType(source, R.id.rl_floation, "field 'rlFloation'", RelativeLayout.class);
    // Unlike the other fields, this one is looked up as a plain View with no type check.
    target.tvUnreadQeustions = Utils.findRequiredView(source, R.id.tv_unread_quesitons, "field 'tvUnreadQeustions'");
    target.llAskQuestion = Utils.findRequiredViewAsType(source, R.id.ll_ask_question, "field 'llAskQuestion'", LinearLayout.class);
    target.llMeaageBobble = Utils.findRequiredViewAsType(source, R.id.ll_message_bobble, "field 'llMeaageBobble'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsPageFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above trips on any later call.
    this.target = null;

    target.recyclerview = null;
    target.llFakeTitle = null;
    target.toolbarMid = null;
    target.toolbarRight = null;
    target.tvExpertAnswers = null;
    target.tvQuestion = null;
    target.rlFloation = null;
    target.tvUnreadQeustions = null;
    target.llAskQuestion = null;
    target.llMeaageBobble = null;
  }
}
