/*
 * Gson fills picUrlList from the key of the same name; getPicUrlList() returns that list, or null
 * when the key is absent.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片Model
 */

public class UploadPictureModel implements Serializable{
    @SerializedName("picUrlList")
private List<String> picUrlList;

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    @Override
    public String toString() {
        return "UploadPictureModel{" +
                "picUrlList='" + picUrlList + '\'' +
                '}';
    }
}
