/*
 * Mosby loading-content-error view for InterlocutionReplyDetailModel. Like the question detail
 * view, it reports replies, follows and likes, passing the Throwable and a checked flag on follow
 * and like errors. It has no delete callbacks and adds load-more success and failure.
 */
package com.sx985.am.homeexperts.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homeexperts.model.ExpertExistBean;
import com.sx985.am.homeexperts.model.InterlocutionReplyDetailModel;
import com.sx985.am.homeexperts.model.QuestionReplyBean;

public interface InterlocutionReplyDetailView extends MvpLceView<InterlocutionReplyDetailModel> {

    void onReplySuccess(QuestionReplyBean replyBean);

    void onReplyFailed();

    void onFollowExpectSuccess();

    void onFollowExpectFailed(Throwable e, boolean isChecked);

    void onFabulousSuccess();

    void onFabulousError(Throwable e, boolean isChecked);

    void onShowLoading();

    void onHideLoading();

    void loadMoreDataSuccess(InterlocutionReplyDetailModel replyDetailModel);

    void loadMoreDataFailed();

    void goExpertsPersonal(ExpertExistBean expertExistBean);
}
