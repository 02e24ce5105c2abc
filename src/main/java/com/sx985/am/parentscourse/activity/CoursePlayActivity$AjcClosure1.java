package com.sx985.am.parentscourse.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as activity, view and join point, in that order, then runs onViewClicked's body.
 */
public class CoursePlayActivity$AjcClosure1 extends AroundClosure {
  public CoursePlayActivity$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    Object[] state = this.state;
    CoursePlayActivity.onViewClicked_aroundBody0((CoursePlayActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
