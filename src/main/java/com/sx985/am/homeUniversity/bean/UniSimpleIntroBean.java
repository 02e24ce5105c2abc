/*
 * Read-only introduction text with video and catalog strings, each null until filled by
 * reflection.
 */
package com.sx985.am.homeUniversity.bean;

public class UniSimpleIntroBean {

    private String introduction;
    private String video;
    private String catalog;

    public String getCatalog() {
        return catalog;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getVideo() {
        return video;
    }
}
