/*
 * Carries a child's id, name and school name; implementing `Serializable` lets it pass through
 * Java serialization, for example as a serializable extra.
 */
package com.sx985.am.usercenter.bindmobile.model;

import java.io.Serializable;

public class MobileBean implements Serializable {

    private int id;
    private String childName;
    /**
     * A plain name string here, unlike the structured `SchoolBean` in `ChildInfo`.
     */
    private String school;

    public String getChildName() {
        return childName;
    }

    public int getId() {
        return id;
    }


    public String getSchool() {
        return school;
    }

}
