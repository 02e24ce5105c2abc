/*
 * Holds one section entry as read from JSON. Gson maps the sectionId, sectionName, sectionIcon and
 * sectionType keys onto the plate-named fields, and the constructor lets code build an entry by
 * hand. It implements Serializable, so instances can go through Java serialization.
 */
package com.cyvozo.parents.am.zmcircle.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlateModel implements Serializable{
    @SerializedName("sectionId")
    private int plateId;
    @SerializedName("sectionName")
    private String plateName;
    @SerializedName("sectionIcon")
    private String plateIcon;
    @SerializedName("sectionType")
    private int plateType;

    /**
     * Leaves plateIcon null, and no getter exposes it; toString prints it as null for entries
     * built this way.
     */
    public PlateModel(int plateId, String plateName, int plateType) {
        this.plateId = plateId;
        this.plateName = plateName;
        this.plateType = plateType;
    }

    public int getPlateId() {
        return plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPlateType() {
        return plateType;
    }

    @Override
    public String toString() {
        return "PlateModel{" +
                "plateId=" + plateId +
                ", plateName='" + plateName + '\'' +
                ", plateIcon='" + plateIcon + '\'' +
                ", plateType=" + plateType +
                '}';
    }

}
