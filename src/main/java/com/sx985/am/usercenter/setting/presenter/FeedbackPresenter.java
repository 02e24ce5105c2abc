/*
 * Drives the feedback screen. feedback shows a progress tip and hands the text to FeedbackModel
 * with this presenter as the listener. Each listener callback hides the progress before telling
 * the view the result.
 */
package com.sx985.am.usercenter.setting.presenter;

import android.content.Context;

import com.sx985.am.usercenter.setting.listener.OnFeedbackListener;
import com.sx985.am.usercenter.setting.model.FeedbackModel;
import com.sx985.am.usercenter.setting.view.FeedbackView;

public class FeedbackPresenter implements OnFeedbackListener{
    private final FeedbackModel mFeedbackModel;
    private Context mContext;
    private FeedbackView mFeedbackView;

    public FeedbackPresenter(Context context,FeedbackView view) {
        mContext = context;
        mFeedbackView = view;
        mFeedbackModel = new FeedbackModel();
    }

    public void feedback(String feedback){
        mFeedbackView.showProgress("正在提交反馈信息，请稍后...");
        // Passing this as the listener routes the model's result back into the two callbacks
        // below.
        mFeedbackModel.feedback(feedback,this);
    }

    @Override
    public void onFeedbackSuccess() {
        mFeedbackView.hideProgress();
        mFeedbackView.feedbackSuccess();
    }

    @Override
    public void onFeedbackFail(boolean isNetWorkError) {
        // Progress is hidden on failure too, so the dialog does not stay up. The flag separates
        // connection errors from server error codes.
        mFeedbackView.hideProgress();
        mFeedbackView.feedbackNetError(isNetWorkError);
    }

}
