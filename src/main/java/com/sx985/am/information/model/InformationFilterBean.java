/*
 * Carries the label list and the category list that filter choices are built from;
 * InformationPresenter fills it by merging two responses, each list led by a selected "全部" entry
 * with names cut to six characters.
 */
package com.sx985.am.information.model;

import java.io.Serializable;
import java.util.List;

public class InformationFilterBean implements Serializable {
    private List<InformationLabelData> informationLabelDataList;
    private List<InformationCategoryData> informationCategoryDataList;

    public List<InformationLabelData> getInformationLabelDataList() {
        return informationLabelDataList;
    }

    public void setInformationLabelDataList(List<InformationLabelData> informationLabelDataList) {
        this.informationLabelDataList = informationLabelDataList;
    }

    public List<InformationCategoryData> getInformationCategoryDataList() {
        return informationCategoryDataList;
    }

    public void setInformationCategoryDataList(List<InformationCategoryData> informationCategoryDataList) {
        this.informationCategoryDataList = informationCategoryDataList;
    }
}
