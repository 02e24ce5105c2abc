/*
 * AroundClosure whose state is the fragment then the join point; run ignores its argument array
 * and calls checkLoginBody with the stored values.
 */
package com.sx985.am.homepage.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageFragmentCheckLoginClosure extends AroundClosure {
    public HomePageFragmentCheckLoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        HomePageFragment.checkLoginBody((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
