/*
 * Lets the user post a question to an academy. initView reads the academy code, and initListener
 * routes the confirm and back buttons to processClick. Confirm hides the keyboard and sends the
 * assembled parameters to the presenter. On success the activity shows a toast, posts a
 * UniQaRefresh event on the default EventBus and returns. Failures arrive as a message in
 * showErrorMsg.
 */
package com.sx985.am.homeUniversity.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.application.Sx985MainApplication;
import com.sx985.am.greenDaoDb.dbManager.DataBaseManager;
import com.sx985.am.homeUniversity.bean.UniQaRefresh;
import com.sx985.am.homeUniversity.contract.UniPostQuestionContract;
import com.sx985.am.homeUniversity.presenter.UniPostQuestionPresenter;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 提问页面
 */
public class UniPostQuestionActivity extends BaseMvpActivity<UniPostQuestionContract.View, UniPostQuestionPresenter> implements UniPostQuestionContract.View {


    @BindView(R.id.edittext_content)
    EditText mContentEt;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTv;
    /**
     * Reused across posts; paramMap overwrites all four keys on each call.
     */
    private HashMap<String, Object> mHashMap = new HashMap<>();
    private String academyCode;
    private ArrayList<String> mPicList = new ArrayList<>();

    @NonNull
    @Override
    public UniPostQuestionPresenter createPresenter() {
        return new UniPostQuestionPresenter();
    }

    @Override
    public void onPostQuestionSuccess() {
        ToastUtils.show(this, "发表成功");
        // The event is posted before leaving, so UniQaRefresh subscribers can refresh while this
        // screen closes.
        EventBus.getDefault().post(new UniQaRefresh());
        back2Pre();
    }

    @Override
    public void showProgress() {
        Sx985MainApplication.loadingDefault(this);
    }

    @Override
    public void hideProgress() {
        Sx985MainApplication.hideLoading();
    }

    private HashMap<String, Object> paramMap() {
        mHashMap.put("academyCode", academyCode);
        // The user id comes from the locally stored user info at the moment of posting.
        mHashMap.put("fromUser", DataBaseManager.getInstance().getUserInfo().getUserId());
        // The text is trimmed, so input of only spaces is sent as an empty string.
        mHashMap.put("text", mContentEt.getText().toString().trim());
        // The list object itself goes into the map, with whatever it holds at send time.
        mHashMap.put("pictures", mPicList);
        return mHashMap;
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uni_post_question;
    }

    @Override
    public void initListener() {
        mConfirmTv.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // The keyboard is hidden on both paths, before the request goes out or the screen
            // closes.
            InputUtils.hideSoftInput(this, mContentEt);
            getPresenter().postQuestion(paramMap());
        } else if (v.getId() == R.id.back_img) {
            InputUtils.hideSoftInput(this, mContentEt);
            back2Pre();
        }
    }

    @Override
    public void initView() {
        academyCode = getIntent().getStringExtra("academyCode");
    }
}
