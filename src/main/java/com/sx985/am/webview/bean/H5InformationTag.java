/*
 * Holds an int id and a String title behind label-named accessors: the LabelId pair reads and
 * writes id, and the LabelName pair reads and writes title. The class is Serializable.
 */
package com.sx985.am.webview.bean;

import java.io.Serializable;

public class H5InformationTag implements Serializable {
    private int id;
    private String title;
    public H5InformationTag(int labelId,String labelName){
        this.id = labelId;
        this.title = labelName;
    }
    public int getLabelId() {
        return id;
    }

    public void setLabelId(int labelId) {
        this.id = labelId;
    }

    public String getLabelName() {
        return title;
    }

    public void setLabelName(String labelName) {
        this.title = labelName;
    }
}
