package com.sx985.am.homeUniversity.bean;

/**
 * A province choice of the area filter. Id 0 is the "不限"/"全部" entry; flag marks it as chosen.
 */
public class ProvinceBean {

    private int id;
    private String label;
    private boolean flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
