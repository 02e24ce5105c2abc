/*
 * Wraps the personInfo object of a response as a PersonalHomePageInfo. PersonalModel maps the same
 * key to PersonalInfo, so the two types expect different shapes under one key name.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfoModel implements Serializable {
    @SerializedName("personInfo")
    private PersonalHomePageInfo personalHomePageInfo;

    public PersonalHomePageInfo getPersonalHomePageInfo() {
        return personalHomePageInfo;
    }


    @Override
    public String toString() {
        return "PersonalInfoModel{" +
                "personalHomePageInfo=" + personalHomePageInfo +
                '}';
    }
}
