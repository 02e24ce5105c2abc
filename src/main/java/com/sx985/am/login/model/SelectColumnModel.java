/*
 * Serializable Gson data holder for a column, with background and name read from those JSON keys,
 * plus an unannotated checked flag that Gson would match by its field name.
 */
package com.sx985.am.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectColumnModel implements Serializable{
    @SerializedName("background")
    private String mBackground;
    @SerializedName("name")
    private String mName;
    private boolean isChecked;

    public String getBackground() {
        return mBackground;
    }

    public String getName() {
        return mName;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
