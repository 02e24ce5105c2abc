/*
 * Lets AspectJ around advice proceed to ExpertsLessonFragment's login body. That body is static,
 * so the fragment taken from state[0] is passed as its first argument instead of being the
 * receiver.
 */
package com.sx985.am.homeexperts.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ExpertsLessonFragment.goLogin_aroundBody0 with the state array {fragment, joinPoint} that
 * goLogin packs.
 */
public class ExpertsLessonFragment$AjcClosure1 extends AroundClosure {
    public ExpertsLessonFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExpertsLessonFragment.goLogin_aroundBody0((ExpertsLessonFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
