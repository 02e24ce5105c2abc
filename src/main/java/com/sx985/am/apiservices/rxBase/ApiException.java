/*
 * Unchecked exception carrying a server code and message, which the subscribers' onError methods
 * recognise and route into their code handling rather than straight to onFailed.
 */
package com.sx985.am.apiservices.rxBase;

/**
 * 功能概述：接口返回错误码时抛出的异常，交给OnError处理.
 */

public class ApiException extends RuntimeException {



    private String code;
    private String message;
    private boolean isException;

    public ApiException(String message) {
        this.message = message;
    }

    public ApiException(String code, String message,boolean isException) {
        this.code = code;
        this.message = message;
        this.isException = isException;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the field, since the superclass message is never set.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
