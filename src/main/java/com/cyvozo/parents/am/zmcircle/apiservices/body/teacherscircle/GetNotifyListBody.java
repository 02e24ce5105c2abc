package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

/**
 * Filled through setters; the JSON keys are the field names. An unset value is sent as 0.
 */
public class GetNotifyListBody {
    private int pageNo;     //页码
    private int pageSize;   //每页条数
    private int section;    //消息分类

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
