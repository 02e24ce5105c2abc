/*
 * Describes one page of a section list: a plate type, a section id, a start index and a page size,
 * serialized with section-based keys.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZmNewListBody implements Serializable {
    @SerializedName("pageNo")
    private Integer pageNo;
    /**
     * This is a primitive int, sent under the key sectionType.
     */
    @SerializedName("sectionType")
    private int plateType;
    @SerializedName("sectionId")
    private Integer sectionId;
    @SerializedName("startIndex")
    private Integer startIndex;
    @SerializedName("pageSize")
    private Integer pageSize;

    /**
     * plateType is unboxed on assignment, so a null plateType throws a NullPointerException, while
     * a null sectionId, startIndex or pageSize is simply stored. pageNo is never set here and
     * stays null.
     */
    public ZmNewListBody(Integer plateType, Integer sectionId, Integer startIndex, Integer pageSize) {
        this.plateType = plateType;
        this.sectionId = sectionId;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "ZmNewListBody{" +
                "plateType=" + plateType +
                ", sectionId=" + sectionId +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", startIndex=" + startIndex +
                '}';
    }
}
