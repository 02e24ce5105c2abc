/*
 * Plain mutable holder pairing a follow flag with an int type code and an academy code.
 */
package com.sx985.am.homeUniversity.bean;

public class FollowStatus {
    public boolean bFollow;
    public int type;
    public String academyCode;
}
