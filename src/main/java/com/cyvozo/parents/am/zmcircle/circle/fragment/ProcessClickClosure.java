/*
 * Holds the saved arguments of a fragment click so the login-check around advice can resume it.
 * When resumed, run passes the fragment, view and join point, in array order, to
 * handleProcessClick.
 */
package com.cyvozo.parents.am.zmcircle.circle.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProcessClickClosure extends AroundClosure {
    public ProcessClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ZmCircleFollowFragment.handleProcessClick((ZmCircleFollowFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
