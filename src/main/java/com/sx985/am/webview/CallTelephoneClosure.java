/*
 * Carries what CallTelephone captured (the bridge instance, the number and the join point) in the
 * closure state; run unpacks it and calls callTelephoneBody, ignoring the args it is given.
 */
package com.sx985.am.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 供权限切面放行后执行原拨号逻辑
public class CallTelephoneClosure extends AroundClosure {

    public CallTelephoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        SxPlanJavaScriptInterface.callTelephoneBody((SxPlanJavaScriptInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
