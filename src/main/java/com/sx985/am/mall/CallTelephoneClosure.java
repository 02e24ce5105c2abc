/*
 * Unpacks the stored state array as target, phone string and join point, in that order, and passes
 * them to MallJavaScriptInterface.callTelephoneBody; run ignores its own argument and returns
 * null.
 */
package com.sx985.am.mall;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 权限检查通过后执行MallJavaScriptInterface.callTelephoneBody
 */
public class CallTelephoneClosure extends AroundClosure {

    public CallTelephoneClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] args = this.state;
        MallJavaScriptInterface.callTelephoneBody((MallJavaScriptInterface) args[0], (String) args[1], (JoinPoint) args[2]);
        return null;
    }
}
