/*
 * Collects free-text feedback and submits it. A submit click trims the text and toasts a prompt
 * when the result is empty; otherwise it calls FeedbackPresenter.feedback. The presenter then
 * calls back through the FeedbackView methods here: showProgress and hideProgress drive the
 * application-wide loading, feedbackSuccess thanks the user and closes the screen, and
 * feedbackNetError speaks only for network failures.
 */
package com.sx985.am.usercenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.usercenter.setting.presenter.FeedbackPresenter;
import com.sx985.am.usercenter.setting.view.FeedbackView;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

/**
 * "意见反馈": one text field and a submit button. The text is sent trimmed through
 * FeedbackPresenter (addFeedback); the screen closes once the server accepts it.
 */
public class FeedbackActivity extends BaseToolbarActivity implements FeedbackView {

    private EditText etFeedback;
    private FeedbackPresenter mFeedbackPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString("意见反馈");
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity is passed both as the context and as the FeedbackView that receives the
        // callbacks.
        mFeedbackPresenter = new FeedbackPresenter(this, this);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_feedback_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input made only of spaces or line breaks count as empty, so it is
                // never sent.
                String feedback = etFeedback.getText().toString().trim();
                if (StringUtils.isEmpty(feedback)) {
                    showToast("请输入反馈内容");
                } else {
                    mFeedbackPresenter.feedback(feedback);
                }
            }
        });
    }

    @Override
    public void showProgress(String tip) {
        // The tip text is ignored; the application's default loading indicator is shown instead.
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    @Override
    public void feedbackSuccess() {
        ToastDialog.showToast(this, "感谢您的反馈");
        // The toast is shown before finish, using this activity as its context.
        finish();
    }

    @Override
    public void feedbackNetError(boolean isNetError) {
        // A server error code has already been toasted by the subscriber.
        if (isNetError) {
            ToastDialog.showToast(this, "网络异常，请稍后重试");
        }
    }
}
