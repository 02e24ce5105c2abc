/*
 * AroundClosure holding the fragment, the RecommendAgency and the join point in that order; run
 * unpacks them by index, calls checkLoginBefore2InsBody and returns null because the body is void.
 */
package com.sx985.am.homepage.view;

import com.sx985.am.homepage.model.HomePageBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageFragmentCheckLoginBefore2InsClosure extends AroundClosure {
    public HomePageFragmentCheckLoginBefore2InsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = getState();
        HomePageFragment.checkLoginBefore2InsBody((HomePageFragment) state[0], (HomePageBean.RecommendAgency) state[1], (JoinPoint) state[2]);
        return null;
    }
}
