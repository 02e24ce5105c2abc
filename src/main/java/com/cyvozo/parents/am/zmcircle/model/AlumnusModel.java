/*
 * Wraps the alumniList JSON array. The element type is Object, so Gson yields generic values such
 * as maps or strings, and only toString reads the list.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlumnusModel implements Serializable {
    @SerializedName("alumniList")
    List<Object> alumniList;

    @Override
    public String toString() {
        return "AlumnusModel{" +
                "alumniList=" + alumniList +
                '}';
    }

}
