/*
 * Pairs one page of topics with a list of ReportModel entries, so both travel together as one
 * Serializable object.
 */
package com.cyvozo.parents.am.zmcircle.model;

import java.io.Serializable;
import java.util.List;

public class TopicWithReportModel implements Serializable {
   private ZmCircleTopicModel zmCircleTopicModel;
    private List<ReportModel> reportModels;

    /**
     * Stores both references as given, with no copy and no null check, so later changes to the
     * passed list show through getReportModels().
     */
    public TopicWithReportModel(ZmCircleTopicModel zmCircleTopicModel, List<ReportModel> reportModels) {
        this.zmCircleTopicModel = zmCircleTopicModel;
        this.reportModels = reportModels;
    }

    public ZmCircleTopicModel getZmCircleTopicModel() {
        return zmCircleTopicModel;
    }

    public List<ReportModel> getReportModels() {
        return reportModels;
    }

    @Override
    public String toString() {
        return "TopicWithReportModel{" +
                "zmCircleTopicModel=" + zmCircleTopicModel +
                ", reportModels=" + reportModels +
                '}';
    }
}
