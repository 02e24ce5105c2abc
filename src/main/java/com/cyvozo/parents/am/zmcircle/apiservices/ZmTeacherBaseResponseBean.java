package com.cyvozo.parents.am.zmcircle.apiservices;

/**
 * 圈子接口统一返回格式：{"code":0,"message":"...","data":...}
 * code 0 is success; 11 means the session has expired and 1 is an error whose message is shown
 * (see ZmTeacherObserver). Gson reads a quoted "0" into the int as well.
 */
public class ZmTeacherBaseResponseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
