/*
 * Lets AspectJ around advice proceed to ExpertsPersonalPageActivity's click handling by unpacking
 * the activity, the clicked view and the join point from the captured state.
 */
package com.sx985.am.homeexperts.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ExpertsPersonalPageActivity.processClick_aroundBody0 with the state array
 * {activity, view, joinPoint} that processClick packs.
 */
public class ExpertsPersonalPageActivity$AjcClosure1 extends AroundClosure {
    public ExpertsPersonalPageActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ExpertsPersonalPageActivity) state[0]).processClick_aroundBody0((View) state[1], (JoinPoint) state[2]);
        // The body method returns nothing, so proceed yields null.
        return null;
    }
}
