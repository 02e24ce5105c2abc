/*
 * Read-only university header data covering name, images, contacts and feature, plus an int
 * followStatus. followStatus is the only field with a setter, so the follow state is the one value
 * a caller can change in place.
 */
package com.sx985.am.homeUniversity.bean;

public class UniversityDetailBean {


    private String icon;
    private String address;
    private String image;
    private String feature;
    private String website;
    private String academyName;
    /**
     * This is kept as an int, unlike the boolean bFollow in FollowStatus; the meaning of each
     * value is set by whoever writes it.
     */
    private int followStatus;
    private String telephone;

    public String getAcademyName() {
        return academyName;
    }

    public String getFeature() {
        return feature;
    }

    public String getIcon() {
        return icon;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getImage() {
        return image;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }
}
