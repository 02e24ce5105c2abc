/*
 * Mosby loading-content-error view for a question's InterlocutionDetailModel. After loading, it
 * reports deleting the question (failure carries a message), replying (success carries the
 * QuestionReplyBean and an int kind), following and liking, whose errors pass the Throwable and a
 * checked flag. A loading pair and goExpertsPersonal complete it.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionDetailModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;

public interface InterlocutionDetailView extends MvpLceView<InterlocutionDetailModel> {

    void onQuestionDeleteSuccess();

    void onQuestionDeleteFailed(String msg);

    void onReplySuccess(QuestionReplyBean replyBean, int kind);

    void onReplyFailed();

    void onFollowExpectSuccess();

    void onFollowExpectFailed(Throwable e, boolean isChecked);

    void onFabulousSuccess();

    void onFabulousError(Throwable e, boolean isChecked);

    void onShowLoading();

    void onHideLoading();

    void goExpertsPersonal(ExpertExistBean expertExistBean);
}
