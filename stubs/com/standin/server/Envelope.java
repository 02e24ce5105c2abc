// Stand-in server for the app's remote APIs (cannot be had here): the reply shapes the app's
// response beans read.
package com.standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public enum Envelope {
    /** ZMSx985ResponseBaseBean: {"code":"0","message":..,"data":..}, code is a numeric string. */
    APP,
    /** Sx985MallResponseBaseBean: same fields and codes as APP. */
    MALL,
    /** ZmTeacherBaseResponseBean: {"code":0,"message":..,"data":..}, code is read as an int. */
    CIRCLE,
    /** Sx985MenuApiInterface: bare JSON, no envelope. */
    RAW;

    public Object ok(Object data) {
        if (this == RAW) {
            return data;
        }
        return wrap(0, "操作成功", data);
    }

    public Object error(int code, String message) {
        return wrap(code, message, null);
    }

    private Map<String, Object> wrap(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", this == CIRCLE ? (Object) code : String.valueOf(code));
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    /** {k1: v1, k2: v2, ...} in the given order; null values are left out. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }
}
