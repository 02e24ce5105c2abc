package com.sx985.am.greenDaoDb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class User {
    @Id
    public long id;
    public int  userId;
    public String    mobile;
    public String    password;
    public long      time;
    public String    accessToken;
    public String    realName;

    public User(long id, int userId, String mobile, String password, long time, String accessToken, String realName) {
        this.id = id;
        this.userId = userId;
        this.mobile = mobile;
        this.password = password;
        this.time = time;
        this.accessToken = accessToken;
        this.realName = realName;
    }

    @Generated(hash = 1528479843)
    public User() {
    }

    public long getId () {
        return this.id;
    }

    public void setId (long id) {
        this.id = id;
    }

    public int getUserId () {
        return this.userId;
    }

    public String getMobile () {
        return this.mobile;
    }

    public String getPassword () {
        return this.password;
    }

    public long getTime () {
        return this.time;
    }

    public String getAccessToken () {
        return this.accessToken;
    }

    public String getRealName () {
        return this.realName;
    }
}
