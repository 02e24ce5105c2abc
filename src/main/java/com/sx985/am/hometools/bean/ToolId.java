/*
 * Gson-mapped server reply that pairs a uid string with the toolId it was issued for.
 */
package com.sx985.am.hometools.bean;

import com.google.gson.annotations.SerializedName;

public class ToolId {
    @SerializedName("uid")
    private String mUid;

    @SerializedName("toolId")
    private int toolId;

    public String getUid() {
        return mUid;
    }

    public int getToolId() {
        return toolId;
    }
}
