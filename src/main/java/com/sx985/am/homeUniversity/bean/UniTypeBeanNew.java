package com.sx985.am.homeUniversity.bean;

/**
 * One row of the type filter popup: either a group head (head true, desc is the title) or an
 * option of group type (1 feature, 2 type, 3 property, 4 batch). all marks the group's "不限"
 * option; flag marks a chosen option. id is set for features and batches only.
 */
public class UniTypeBeanNew {

    private boolean head;
    private int id;
    private String desc;
    private boolean flag;
    private boolean all;
    private int type;

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
