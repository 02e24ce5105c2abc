/*
 * Holds the arguments of one header click for CheckLoginAspect; run unpacks the activity, view and
 * join point stored by processClick and calls processClickBody.
 */
package com.sx985.am.homeexperts.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProcessClickClosure extends AroundClosure {
    public ProcessClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InterlocutionReplyDetailActivity.processClickBody((InterlocutionReplyDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
