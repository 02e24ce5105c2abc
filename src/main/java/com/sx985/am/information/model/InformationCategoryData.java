package com.sx985.am.information.model;

import java.io.Serializable;

/**
 * An information category (section) of the filter. Id -1 is the "全部" entry; selected marks the
 * chosen one.
 */
public class InformationCategoryData implements Serializable {

    private long categoryId;
    private String categoryName;
    private boolean selected;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
