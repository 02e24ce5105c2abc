/*
 * Read-only record describing an institution: name, area, images, contact details, description and
 * two URLs. Only some fields have getters, so id, agencyAttrDesc, areaName and tags can be read
 * only through toString. No member assigns any field, so values stay at Java defaults unless set
 * by reflection.
 */
package com.sx985.am.homeUniversity.bean;

public class InstitutionModel {


    /**
     * This has no getter and is read only by toString.
     */
    private int id;
    private String agencyName;
    private String agencyAttrDesc;
    private String areaName;
    private String icon;
    private String image;
    private String feature;
    private String address;
    private String telephone;
    private String website;
    private String description;
    /**
     * majorUrl and scoreLineUrl are returned exactly as stored, with no check that they are
     * well-formed.
     */
    private String majorUrl;
    private String scoreLineUrl;
    private String tags;

    public String getAgencyName() {
        return agencyName;
    }

    public String getIcon() {
        return icon;
    }


    public String getImage() {
        return image;
    }

    public String getFeature() {
        return feature;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWebsite() {
        return website;
    }

    public String getDescription() {
        return description;
    }

    public String getMajorUrl() {
        return majorUrl;
    }

    public String getScoreLineUrl() {
        return scoreLineUrl;
    }

    @Override
    public String toString() {
        // Concatenates every field, including those without getters. A null string prints as the
        // text null inside the quotes, for example icon='null'.
        return "InstitutionModel{" +
                "id=" + id +
                ", agencyName='" + agencyName + '\'' +
                ", agencyAttrDesc='" + agencyAttrDesc + '\'' +
                ", areaName='" + areaName + '\'' +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", feature='" + feature + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", website='" + website + '\'' +
                ", description='" + description + '\'' +
                ", majorUrl='" + majorUrl + '\'' +
                ", scoreLineUrl='" + scoreLineUrl + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
