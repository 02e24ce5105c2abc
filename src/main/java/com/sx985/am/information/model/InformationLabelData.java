package com.sx985.am.information.model;

import java.io.Serializable;

/**
 * An information label of the filter. Id -1 is the "全部" entry; selected marks the chosen one.
 */
public class InformationLabelData implements Serializable {

    private long labelId;
    private String labelName;
    private boolean selected;

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
