/*
 * Homepage list item read from JSON. ItemDataProviderNew shows its cover, title, label names and
 * ad flag; the other fields are exposed through getters only.
 */
package com.sx985.am.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopTopic {

    @SerializedName("adMaterials")
    private List<AdMaterial> mAdMaterials;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("labelNameArr")
    private List<String> mLabelNameArr;
    @SerializedName("title")
    private String mTitle;
    /**
     * Kept as the String received rather than a number.
     */
    @SerializedName("viewCount")
    private String mViewCount;
    /**
     * The JSON key id fills this field; as a boxed Long it is null when the key is missing.
     */
    @SerializedName("id")
    private Long dataId;
    /**
     * Reads 0 when the key is missing; 0 hides the ad tag in ItemDataProviderNew, and any other
     * value shows it.
     */
    @SerializedName("isAd")
    private int isAd;

    public int getIsAd() {
        return isAd;
    }


    public List<AdMaterial> getAdMaterials() {
        return mAdMaterials;
    }

    public String getCover() {
        return mCover;
    }

    public String getTitle() {
        return mTitle;
    }


    public String getViewCount() {
        return mViewCount;
    }


    public Long getDataId() {
        return dataId;
    }

    public List<String> getLabelNameArr() {
        return mLabelNameArr;
    }
}
