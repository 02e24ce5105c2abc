/*
 * Holds one entry of the list carried by ShieldListModel; Gson fills avatar from the JSON key
 * headImg and nickname from userNickName, and only getters are offered.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 黑名单实体类
 */
public class ShieldListBean implements Serializable {
    @SerializedName("headImg")
    private String avatar;
    @SerializedName("userNickName")
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
