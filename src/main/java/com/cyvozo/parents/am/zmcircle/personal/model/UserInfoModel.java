/*
 * Holds a single nested UserBasicInfoBean with avatar, introduction and nickName text; with no
 * annotations, any name-based mapper must find keys spelled exactly like the fields. Only getters
 * are provided.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import java.io.Serializable;

/**
 * @Description: 用户基本信息
 */
public class UserInfoModel implements Serializable {

    private UserBasicInfoBean userBasicInfo;

    public UserBasicInfoBean getUserBasicInfo() {
        return userBasicInfo;
    }

    public static class UserBasicInfoBean {
        private String avatar;
        private String introduction;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
