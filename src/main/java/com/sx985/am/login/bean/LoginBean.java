/*
 * Carries the login response for a user, serializable and filled through Gson field mapping.
 * Several JSON keys land in fields with different names, so the getters expose the access token as
 * getSessionid, the account as getMobile and the name as getRealName. id, isBinding and headImage
 * have no getters and appear only in toString.
 */
package com.sx985.am.login.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {

    @SerializedName("userId")
    private int userId;
    private long id;
    /**
     * The "accessToken" key is stored here, so getSessionid returns the access token.
     */
    @SerializedName("accessToken")
    private String sessionid;
    @SerializedName("name")
    private String realName;
    @SerializedName("account")
    private String mobile;
    @SerializedName("userType")
    private int userType;
    @SerializedName("userVoId")
    private String userVoId;
    @SerializedName("isBinding")
    private int isBinding;
    @SerializedName("tags")
    private List<String> tags;
    private String headImage;


    public int getUserType() {
        return userType;
    }

    public String getUserVoId() {
        return userVoId;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Lists all ten fields, including those without getters.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "id=" + id +
                ", sessionid='" + sessionid + '\'' +
                ", userId=" + userId +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tags=" + tags +
                ", userVoId='" + userVoId + '\'' +
                ", isBinding=" + isBinding +
                ", userType=" + userType +
                ", headImage='" + headImage + '\'' +
                '}';
    }
}
