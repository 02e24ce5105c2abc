package com.sx985.am.login.bean;

/**
 * EventBus message: after registering from a WeChat sign-in, MainActivity binds this unionid to
 * the new account.
 */
public class WechatLoginBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
