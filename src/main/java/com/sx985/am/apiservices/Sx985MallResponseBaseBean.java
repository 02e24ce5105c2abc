/*
 * Holds the mall server's answer envelope as filled from JSON, and tells success by its code.
 */
package com.sx985.am.apiservices;

/**
 * 商城接口统一返回格式：{"code":"0","message":"...","data":...}, code "0" is success.
 */
public class Sx985MallResponseBaseBean<T> {

    public static final String CODE_SUCCESS = "0";

    private String code;
    private String message;
    private T data;

    public boolean success() {
        // A missing code gives false, because the constant is the receiver of equals.
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
