/*
 * Holds two integer binding flags, each readable only through its getter.
 */
package com.sx985.am.login.bean;

public class BindWechatBean {

    private int isBindingQQ;
    private int isBinding;

    public int getIsBindingQQ() {
        return isBindingQQ;
    }

    public int getIsBinding() {
        return isBinding;
    }

}
