/*
 * Unpacks the closure state as activity, phone string and join point, in that order, then runs
 * callPhone's body through its static form.
 */
package com.sx985.am.homeUniversity.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InstitutionActivityNew$AjcClosure1 extends AroundClosure {
  public InstitutionActivityNew$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    // Each cast throws ClassCastException if the state array was filled in a different order.
    InstitutionActivityNew.callPhone_aroundBody0((InstitutionActivityNew) state[0], (String) state[1], (JoinPoint) state[2]);
    return null;
  }
}
