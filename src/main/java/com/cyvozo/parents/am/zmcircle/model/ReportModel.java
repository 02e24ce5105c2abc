/*
 * Gson model of one report option that maps the JSON index and name keys onto reportId and
 * reportName.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportModel implements Serializable {
    /**
     * The index key, not id, supplies this value.
     */
    @SerializedName("index")
    private int reportId;
    @SerializedName("name")
    private String reportName;

    public int getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    @Override
    public String toString() {
        return "ReportModel{" +
                "reportId=" + reportId +
                ", reportName='" + reportName + '\'' +
                '}';
    }

}
