/*
 * Holds the result of an app update check, filled by Gson from the JSON keys named in each
 * @SerializedName. The class has only getters and no setters, so its values come from
 * deserialisation. Implementing Serializable lets an instance travel inside an Intent or Bundle.
 */
package com.sx985.am.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUpdateModel implements Serializable {

    @SerializedName("update")
    private boolean update;

    /**
     * Kept as an int, unlike newVersion, so it can be compared numerically with a version code.
     */
    @SerializedName("minForceUpdate")
    private int minForceUpdate;
    @SerializedName("newVersion")
    private String newVersion;
    @SerializedName("apkUrl")
    private String apkUrl;
    @SerializedName("updateLog")
    private String updateLog;
    /**
     * Size arrives as a string and is shown as received; nothing here parses it.
     */
    @SerializedName("targetSize")
    private String targetSize;
    /**
     * Gson needs a no-argument constructor to create the instance before it fills the fields.
     */
    public CheckUpdateModel() {
    }

    public boolean isUpdate() {
        return update;
    }

    public int getMinForceUpdate() {
        return minForceUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getTargetSize() {
        return targetSize;
    }

    @Override
    public String toString() {
        // The label reads "UpdateModel", not the class name, so search logs for that text.
        return "UpdateModel{" +
                "update=" + update +
                ", minForceUpdate=" + minForceUpdate +
                ", newVersion='" + newVersion + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                ", targetSize='" + targetSize + '\'' +
                '}';
    }
}
