package com.sx985.am.homeUniversity.bean;

/**
 * A university type choice of the old type filter: paramKey is the shown name, id 0 the "全部"
 * entry; flag marks it as chosen.
 */
public class UniTypeBean {

    private int id;
    private String paramKey;
    private boolean flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
