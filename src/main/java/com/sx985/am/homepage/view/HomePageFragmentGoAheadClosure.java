/*
 * AroundClosure whose state is the fragment, the url suffix and the join point; run calls
 * goAheadBody with them by index, matching the array built in goAhead.
 */
package com.sx985.am.homepage.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageFragmentGoAheadClosure extends AroundClosure {
    public HomePageFragmentGoAheadClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        HomePageFragment.goAheadBody((HomePageFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
