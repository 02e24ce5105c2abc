/*
 * Immutable holder for one share payload: a link URL, an image URL, a title, a description and a
 * share type. The constructor sets all five once, and they are read back only through the getters.
 */
package com.sx985.am.umengshare.bean;

public class ShareBean {
    private String linkUrl;
    private String imgUrl;
    private String title;
    private String desc;
    private String shareType;

    public ShareBean(String linkUrl, String imgUrl, String title, String desc,String shareType) {
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.shareType = shareType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * Each field is printed in single quotes, so a null field shows as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "linkUrl='" + linkUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", shareType='" + shareType + '\'' +
                '}';
    }
}
