package com.sx985.am.apiservices;

/**
 * 升学App接口统一返回格式：{"code":"0","message":"...","data":...}
 * code "0" is success; any other code (11 session expired, 12 api upgraded, ...) is an error
 * that the subscribers handle from code and message.
 */
public class ZMSx985ResponseBaseBean<T> {

    public static final String CODE_SUCCESS = "0";

    private String code;
    private String message;
    private T data;

    public boolean success() {
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
