package com.sx985.am.parentscourse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Unpacks state as activity, pos and join point, in that order, then runs startPlayVideo's body.
 */
public class CourseDetailActivity$AjcClosure5 extends AroundClosure {
  public CourseDetailActivity$AjcClosure5(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    ((CourseDetailActivity) state[0]).startPlayVideo_aroundBody4(Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
