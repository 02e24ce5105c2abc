/*
 * Describes one list entry: the ids of the commodity and its professor, a type code, images, name,
 * title, sign text, view count, and two flags for ad and VIP entries. Getters return the stored
 * values as they are, and pics is returned as the same list object the bean holds.
 */
package com.sx985.am.parentscourse.bean;

import java.util.List;

public class CourseListBean {
    private int id;
    private int commodityType;
    private String pic;
    private String commodityName;
    private String sign;
    private int professorId;
    private String professorName;
    private int viewCount;
    private String title;
    private boolean isAd;
    private boolean isVip;
    private List<String> pics;

    public boolean isVip() {
        return isVip;
    }

    public int getProfessorId() {
        return professorId;
    }

    public String getProfessorName() {
        return professorName;
    }

    public boolean isAd() {
        return isAd;
    }

    public String getPic() {
        return pic;
    }

    public int getId() {
        return id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSign() {
        return sign;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public List<String> getPics() {
        return pics;
    }


}
