/*
 * Holds state as [ZmParentsJavaScriptInterface, String, JoinPoint]. run ignores its argument and
 * passes that state, in that order, to appCallPhoneBody.
 */
package com.sx985.am.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ZmParentsAppCallPhoneClosure extends AroundClosure {
    public ZmParentsAppCallPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ZmParentsJavaScriptInterface.appCallPhoneBody((ZmParentsJavaScriptInterface)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
