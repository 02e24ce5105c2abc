package com.sx985.am.parentscourse;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as activity, view and join point, in that order, then runs onViewClicked's body.
 */
public class CourseDetailActivity$AjcClosure1 extends AroundClosure {
  public CourseDetailActivity$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    ((CourseDetailActivity) state[0]).onViewClicked_aroundBody0((View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
