/*
 * Carries the fragment, the clicked view and the join point into the login-check aspect, and when
 * the aspect proceeds, calls ExpertsPageFragment.processClickBody with them.
 */
package com.sx985.am.homeexperts.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProcessClickClosure extends AroundClosure {
	public ProcessClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		ExpertsPageFragment.processClickBody((ExpertsPageFragment) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
