/*
 * Holds the arguments of one item child click for CheckLoginAspect; run unpacks the state array
 * that onItemChildClick builds and calls onItemChildClickBody.
 */
package com.sx985.am.homeexperts.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnItemChildClickClosure extends AroundClosure {
    public OnItemChildClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes follow the order of the array built in onItemChildClick, and the boxed
        // position is unboxed with Conversions.intValue.
        InterlocutionReplyDetailActivity.onItemChildClickBody((InterlocutionReplyDetailActivity) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]),
         (JoinPoint) state[4]);
        return null;
    }
}
