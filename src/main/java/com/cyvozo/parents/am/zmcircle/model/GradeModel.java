/*
 * Gson model of a grade that reads the JSON keys id and name into gradeId and gradeName. Unlike
 * PlateModel, it does not implement Serializable.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

public class GradeModel {
    @SerializedName("id")
    private int gradeId;
    @SerializedName("name")
    private String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    @Override
    public String toString() {
        return "GradeModel{" +
                "gradeId=" + gradeId +
                ", gradeName='" + gradeName + '\'' +
                '}';
    }

}
