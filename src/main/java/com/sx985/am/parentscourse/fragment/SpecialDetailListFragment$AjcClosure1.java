package com.sx985.am.parentscourse.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as fragment and join point, in that order, then runs goLogin's body.
 */
public class SpecialDetailListFragment$AjcClosure1 extends AroundClosure {
  public SpecialDetailListFragment$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    SpecialDetailListFragment.goLogin_aroundBody0((SpecialDetailListFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
