package com.sx985.am.usercenter.bindmobile.model;

/**
 * One class choice ("1班", "2班", ...) in the grade/class picker.
 */
public class ChildClassBean {
    private int id;
    private String className;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
