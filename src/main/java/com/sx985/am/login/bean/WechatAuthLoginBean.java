/*
 * Carries the result of a WeChat authorization login as a serializable object with read-only
 * getters. Its field names match the serialized names that LoginBean declares for the same values,
 * such as accessToken, account and name, so no name mapping is needed here.
 */
package com.sx985.am.login.bean;

import java.io.Serializable;
import java.util.List;

public class WechatAuthLoginBean implements Serializable {

    private String name;
    private String account;
    private int userId;
    private String userVoId;
    private String accessToken;
    private int userType;
    private List<String> tags;

    /**
     * The value stored in LoginBean's sessionid field appears here under its own serialized name.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserVoId() {
        return userVoId;
    }

    public int getUserType() {
        return userType;
    }
}
