/*
 * Lets AspectJ around advice proceed to InterlocutionDetailActivity's child-reply click body,
 * rebuilding its arguments from the state captured at the join point.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.homeexperts.model.InterlocutionDetailModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs InterlocutionDetailActivity.onChildReplyClick_aroundBody2 with the state array
 * {activity, boxed position, reply, joinPoint} that onChildReplyClick packs.
 */
public class InterlocutionDetailActivity$AjcClosure3 extends AroundClosure {
    public InterlocutionDetailActivity$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state[1] holds the boxed position, unboxed by Conversions.intValue; state[2] is cast to
        // the reply type nested in InterlocutionDetailModel.
        Object[] state = this.state;
        ((InterlocutionDetailActivity) state[0]).onChildReplyClick_aroundBody2(Conversions.intValue(state[1]),
                (InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos) state[2], (JoinPoint) state[3]);
        // The body method returns nothing, so proceed yields null.
        return null;
    }
}
