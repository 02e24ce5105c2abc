/*
 * Holds progress entries under the JSON key progress. Clone gives the copy a new list of
 * individually cloned entries rather than sharing the original list.
 */
package com.sx985.am.parentscourse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新学习进度
 */

public class UpdateWatchHistroy implements Serializable, Cloneable {
    @SerializedName("progress")
    private List<Progress> Progress;

    public void setProgress(List<Progress> progress) {
        Progress = progress;
    }

    /**
     * 深拷贝，逐个克隆进度列表中的元素
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        UpdateWatchHistroy updateWatchHistroy = null;
        try {
            updateWatchHistroy = (UpdateWatchHistroy) super.clone();
            List<Progress> arrayList = new ArrayList<>();
            // Needs a list set beforehand, because the loop reads the field directly. Until
            // setProgress below runs, the copy still shares the original list from super.clone.
            for (Progress progre : Progress) {
                Progress cloneProgre = (Progress) progre.clone();
                arrayList.add(cloneProgre);
            }
            updateWatchHistroy.setProgress(arrayList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return updateWatchHistroy;
    }


}
