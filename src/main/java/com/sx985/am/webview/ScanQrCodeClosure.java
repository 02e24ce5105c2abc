/*
 * Holds the activity and its join point as an AspectJ around-closure, so that proceeding from the
 * permission aspect runs the QR scanner setup body.
 */
package com.sx985.am.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanQrCodeClosure extends AroundClosure {

    public ScanQrCodeClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        WebViewActivity.scanQrCodeAroundBody((WebViewActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
