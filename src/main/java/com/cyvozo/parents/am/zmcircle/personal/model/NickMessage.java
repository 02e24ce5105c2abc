/*
 * Wraps a nickname string passed to the constructor. No member changes it later.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

public class NickMessage {
    private String nickName;

    public NickMessage(String nickName){
        this.nickName = nickName;
    }
}
