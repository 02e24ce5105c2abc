/*
 * Holds a deferred call to the real dialing body of InstitutionActivityNoPic.callPhone so an
 * AspectJ around advice can run it when it proceeds. The state array carries the activity, the
 * phone number and the join point, in that order.
 */
package com.sx985.am.homeUniversity.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InstitutionActivityNoPic$AjcClosure1 extends AroundClosure {
  public InstitutionActivityNoPic$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    InstitutionActivityNoPic ajc$this = (InstitutionActivityNoPic) state[0];
    String phoneNum = (String) state[1];
    JoinPoint point = (JoinPoint) state[2];
    InstitutionActivityNoPic.callPhone_aroundBody0(ajc$this, phoneNum, point);
    return null;
  }
}
