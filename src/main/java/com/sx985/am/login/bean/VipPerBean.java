package com.sx985.am.login.bean;

import java.util.List;

/**
 * VIP rights (getAstrict), parsed from the whole response body: {"code":"0","message":"...",
 * "data":[{"id":..,"name":".."}]}. Each data entry is one right the user holds.
 */
public class VipPerBean {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
