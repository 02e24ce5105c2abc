/*
 * Holds a search word, a search type, a start index and a page size. Because there are no
 * annotations, the JSON keys are the field names.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import java.io.Serializable;

public class SearchKindBody implements Serializable {
    private String searchWord;  //搜索关键字
    private int type;// 搜索类型
    private int startIndex;// 开始索引
    private int pageSize;//查询个数

    public SearchKindBody(String searchWord, int type, int startIndex, int pageSize) {
        this.searchWord = searchWord;
        this.type = type;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

}
