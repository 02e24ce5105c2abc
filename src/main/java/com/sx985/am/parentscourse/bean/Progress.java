/*
 * Learning progress entry that is Serializable and Cloneable; clone returns a field-by-field copy
 * made by Object.clone.
 */
package com.sx985.am.parentscourse.bean;

import java.io.Serializable;

/**
 * 学习进度
 */

public class Progress implements Serializable, Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Progress progress = null;
        try {
            progress = (Progress) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return progress;
    }
}
