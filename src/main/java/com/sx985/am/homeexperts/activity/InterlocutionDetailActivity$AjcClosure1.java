/*
 * Lets AspectJ around advice proceed to InterlocutionDetailActivity's item-child click body,
 * rebuilding its four arguments from the state captured at the join point.
 */
package com.sx985.am.homeexperts.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs InterlocutionDetailActivity.onItemChildClick_aroundBody0 with the state array
 * {activity, adapter, view, boxed position, joinPoint} that onItemChildClick packs.
 */
public class InterlocutionDetailActivity$AjcClosure1 extends AroundClosure {
    public InterlocutionDetailActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The position travels boxed in state[3] and is turned back into an int by
        // Conversions.intValue; the activity is the receiver in state[0].
        Object[] state = this.state;
        ((InterlocutionDetailActivity) state[0]).onItemChildClick_aroundBody0((BaseQuickAdapter) state[1], (View) state[2],
                Conversions.intValue(state[3]), (JoinPoint) state[4]);
        // The body method returns nothing, so proceed yields null to the advice.
        return null;
    }
}
