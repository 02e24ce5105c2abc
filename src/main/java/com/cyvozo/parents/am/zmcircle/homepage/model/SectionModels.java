/*
 * Wrapper for a JSON object whose sectionVoList array Gson turns into a list of PlateModel
 * entries.
 */
package com.cyvozo.parents.am.zmcircle.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionModels implements Serializable {

    @SerializedName("sectionVoList")
    private ArrayList<PlateModel> sectionVoList;

    /**
     * Returns the stored list itself, not a copy; it is null when the key was absent.
     */
    public ArrayList<PlateModel> getSectionVoList() {
        return sectionVoList;
    }

    @Override
    public String toString() {
        return "SectionModels{" +
                "sectionVoList=" + sectionVoList +
                '}';
    }

}
