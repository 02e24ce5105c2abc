/*
 * Holds an int grade and a VIP flag, each readable through a getter.
 */
package com.sx985.am.login.bean;

public class VipBean {

    private int grade;
    /**
     * 是否是会员
     */
    private boolean isVIP;



    public int getGrade() {
        return grade;
    }

    public boolean isIsVIP() {
        return isVIP;
    }


}
