package com.sx985.am.parentscourse.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Unpacks state as activity, pos and join point, in that order, then runs startPlayVideo's body.
 */
public class CoursePlayActivity$AjcClosure5 extends AroundClosure {
  public CoursePlayActivity$AjcClosure5(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    CoursePlayActivity.startPlayVideo_aroundBody4((CoursePlayActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
