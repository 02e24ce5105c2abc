package com.sx985.am.hometools.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One tool of the home tools grid (getToolConfigBanner): its id, title, image and the link opened
 * with the user's uid appended.
 */
public class ToolBean {
    @SerializedName("toolId")
    private int toolId;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    public int getToolId() {
        return toolId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
