/*
 * Holds the fragment and its join point as closure state, so the permission aspect can resume
 * scanning by calling MallWebFragment.scanQrCodeBody when it proceeds.
 */
package com.sx985.am.mall;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 权限检查通过后执行MallWebFragment.scanQrCodeBody
 */
public class ScanQrCodeClosure extends AroundClosure {

    public ScanQrCodeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] args = this.state;
        MallWebFragment.scanQrCodeBody((MallWebFragment) args[0], (JoinPoint) args[1]);
        return null;
    }
}
