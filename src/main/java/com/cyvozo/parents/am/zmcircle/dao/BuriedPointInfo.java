/*
 * Holds one tracking event: its time, platform, user, up to three function levels, and an action
 * name with an int value. Gson maps the fields to snake_case JSON keys through SerializedName. id
 * has no annotation, so Gson writes it under its field name, and by default only when it is not
 * null. DaoSession registers this class with BuriedPointInfoDao. Apart from id, fields are set
 * only through the full constructor and read only through getters.
 */
package com.cyvozo.parents.am.zmcircle.dao;

import com.google.gson.annotations.SerializedName;

public class BuriedPointInfo {
    /**
     * Boxed Long so it can stay null; setId is the class's only setter.
     */
    private Long id;
    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * 平台信息
     */
    @SerializedName("platform")
    private String platform;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * 用户昵称
     */
    @SerializedName("user_name")
    private String userName;
    /**
     * 用户手机号
     */
    @SerializedName("user_mobile")
    private String userMobile;
    /**
     * 所属功能
     */
    @SerializedName("function1")
    private String function1;
    /**
     * 所属功能
     */
    @SerializedName("function2")
    private String function2;
    /**
     * 所属功能
     */
    @SerializedName("function3")
    private String function3;
    /**
     * 埋点名称
     */
    @SerializedName("action_name")
    private String actionName;
    /**
     * 埋点值
     */
    @SerializedName("action_value")
    private int actionValue;

    /**
     * Leaves every field at its default: null for id and the strings, zero for timestamp, userId
     * and actionValue.
     */
    public BuriedPointInfo() {
    }

    /**
     * Arguments follow field order, so swapping two String arguments such as function1 and
     * function2 compiles but stores them in the wrong fields.
     */
    public BuriedPointInfo(Long id, long timestamp, String platform, int userId, String userName, String userMobile, String function1, String function2, String function3, String actionName, int actionValue) {
        this.id = id;
        this.timestamp = timestamp;
        this.platform = platform;
        this.userId = userId;
        this.userName = userName;
        this.userMobile = userMobile;
        this.function1 = function1;
        this.function2 = function2;
        this.function3 = function3;
        this.actionName = actionName;
        this.actionValue = actionValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPlatform() {
        return platform;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getFunction1() {
        return function1;
    }

    public String getFunction2() {
        return function2;
    }

    public String getFunction3() {
        return function3;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionValue() {
        return actionValue;
    }

    @Override
    public String toString() {
        // id is left out of the text, so two records that differ only in id print the same.
        return "BuriedPointInfo{" +
                "timestamp=" + timestamp +
                ", platform='" + platform + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", function1='" + function1 + '\'' +
                ", function2='" + function2 + '\'' +
                ", function3='" + function3 + '\'' +
                ", actionName='" + actionName + '\'' +
                ", actionValue=" + actionValue +
                '}';
    }

    /**
     * id is the only field that can change after construction.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
