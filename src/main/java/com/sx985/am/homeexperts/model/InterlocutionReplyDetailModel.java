/*
 * Holds a list whose element type is reused from InterlocutionDetailModel's nested AnswerReplyVos
 * class.
 */
package com.sx985.am.homeexperts.model;

import java.util.List;

public class InterlocutionReplyDetailModel {
    private List<InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos> list;

    public List<InterlocutionDetailModel.PageAnswerBean.ListBean.AnswerReplyVos> getList() {
        return list;
    }
}
