/*
 * Keeps the saved arguments of the fragment's startActivity call for the loginAround advice. When
 * resumed, run unboxes the login flag and calls handleStartActivity with the fragment, activity
 * class, bundle, flag and join point.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartActivityClosure extends AroundClosure {
    public StartActivityClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ZmCircleFollowFragment.handleStartActivity((ZmCircleFollowFragment) state[0], (Class) state[1], (Bundle) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
