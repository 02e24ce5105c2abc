/*
 * Wraps an introduction string given to the constructor. Nothing changes it afterwards.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

public class IntroMessage {
    private String introduction;

    public IntroMessage(String intro){
        this.introduction = intro;
    }
}
