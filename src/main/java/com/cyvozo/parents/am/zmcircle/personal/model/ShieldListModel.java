/*
 * One page of that list as Gson reads it: hiddenUserList fills shieldList with ShieldListBean
 * entries, nextStartIndex is stored as startIndex, and isLastPage is matched by its own field
 * name.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 黑名单列表
 */
public class ShieldListModel implements Serializable {
    @SerializedName("hiddenUserList")
    private List<ShieldListBean> shieldList;
    @SerializedName("nextStartIndex")
    private int startIndex;
    private int isLastPage;

    public int getIsLastPage() {
        return isLastPage;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<ShieldListBean> getShieldList() {
        return shieldList;
    }
}
