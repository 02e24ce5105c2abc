// Stand-in server for the app's remote APIs (cannot be had here): one account.
package com.standin.server;

public class User {

    public final int id;
    public String phone;
    public String password;
    public String name;
    public String nickName;
    public String avatar;
    /** 1 parent, 2 student, ... as the app's register screen sends it. */
    public int userType;
    public int sex;
    public int provinceId;
    public int cityId;
    public int areaId;
    public int schoolId;
    public Integer gradeId;
    public String className;
    public String labels;
    public String title;
    public String intro;
    public boolean vip;
    /** WeChat unionid and QQ openid bound to this account (thirdParty/userBinding...), or null. */
    public String unionId;
    public String qqOpenId;

    public User(int id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.nickName = phone;
    }

    /** The id the mall knows the user by (LoginBean.userVoId, sent back as sx_uid). */
    public String userVoId() {
        return String.valueOf(id);
    }
}
