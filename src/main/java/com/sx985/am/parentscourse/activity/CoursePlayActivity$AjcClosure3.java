package com.sx985.am.parentscourse.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as activity and join point, in that order, then runs play's body.
 */
public class CoursePlayActivity$AjcClosure3 extends AroundClosure {
  public CoursePlayActivity$AjcClosure3(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    CoursePlayActivity.play_aroundBody2((CoursePlayActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
