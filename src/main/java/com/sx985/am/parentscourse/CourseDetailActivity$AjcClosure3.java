package com.sx985.am.parentscourse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as activity and join point, in that order, then runs play's body.
 */
public class CourseDetailActivity$AjcClosure3 extends AroundClosure {
  public CourseDetailActivity$AjcClosure3(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    ((CourseDetailActivity) state[0]).play_aroundBody2((JoinPoint) state[1]);
    return null;
  }
}
