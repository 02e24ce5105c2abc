/*
 * Option for a single-choice dialog: a fixed id and content text plus a selection flag that
 * callers change with setSelected.
 */
package com.cyvozo.parents.am.zmcircle.model;

import java.io.Serializable;

public class SingleDialogModel implements Serializable {
    private int id;
    private String content;
    private boolean isSelected;

    /**
     * Leaves isSelected false, the boolean default.
     */
    public SingleDialogModel(int id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * Gives the initial selection directly, so no separate setSelected call is needed.
     */
    public SingleDialogModel(int id, String content, boolean isSelected) {
        this.content = content;
        this.isSelected = isSelected;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Omits id, so two options with equal content and selection print the same.
     */
    @Override
    public String toString() {
        return "SingleDialogModel{" +
                "content='" + content + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
    
}
