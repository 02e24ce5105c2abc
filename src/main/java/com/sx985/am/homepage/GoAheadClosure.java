/*
 * Holds the fragment, a link URL and a join point as closure state. run passes them to goAheadBody
 * and returns null.
 */
package com.sx985.am.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoAheadClosure extends AroundClosure {
    public GoAheadClosure(Object[] state) {
        super(state);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        HomePageFragmentNew3.goAheadBody((HomePageFragmentNew3) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
