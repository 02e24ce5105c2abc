package com.sx985.am;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Carries the activity, the tab position and the join point in state, in that order, for
 * MainActivity.checkLogin_aroundBody.
 */
public class MainActivityCheckLoginClosure extends AroundClosure {
    public MainActivityCheckLoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.checkLogin_aroundBody((MainActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
