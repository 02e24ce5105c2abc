/*
 * Sends a single needCountInfo value as a request body.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlateListBody implements Serializable {
    @SerializedName("needCountInfo")
    private Integer needCountInfo;

    /**
     * Passing null makes Gson's default output an empty object, {}, because null fields are
     * skipped.
     */
    public PlateListBody(Integer needCountInfo) {
        this.needCountInfo = needCountInfo;
    }

    @Override
    public String toString() {
        // Prints needCountInfo=null when no value was given.
        return "PlateListBody{" +
                "needCountInfo=" + needCountInfo +
                '}';
    }
}
