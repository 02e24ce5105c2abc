/*
 * Screen for editing the user's name. The toolbar's right action checks the text field and passes
 * only a non-empty, emoji-free name to the presenter. The presenter is handed this activity as its
 * SaveNameView. The two view fields are filled by ModifyNameActivity_ViewBinding, and showProgress
 * keeps a single progress dialog across calls.
 */
package com.sx985.am.usercenter.personalinfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sx985.am.R;
import com.sx985.am.commonview.EditTextUtils;
import com.sx985.am.framework.BaseToolbarActivity;
import com.sx985.am.usercenter.personalinfo.presenter.SaveNamePresenterImp;
import com.sx985.am.usercenter.personalinfo.view.SaveNameView;
import com.zenvevio.lib.common.baseUtils.StringUtils;

public class ModifyNameActivity extends BaseToolbarActivity implements SaveNameView{

    @BindView(R.id.info_et_name)
    EditText mEtName;
    @BindView(R.id.info_name_del_iv)
    ImageView mIvDel;
    private ProgressDialog mProgressDialog;
    private SaveNamePresenterImp mSaveNamePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarMidString(getResources().getString(R.string.my_name));
        setToolbarLeftDrawableId(R.mipmap.back_btn);
        setToolbarRightString(R.string.finish);
        setToolbarLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyNameActivity.this.finish();
            }
        });
        // Created before the right-button listener is attached, so every tap on that button finds
        // the presenter set.
        mSaveNamePresenter = new SaveNamePresenterImp(this,this);
        setToolbarRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs first, so blank input shows only the first toast and never
                // reaches the emoji check. saveName is called only when both checks pass.
                if(StringUtils.isEmpty(mEtName.getText().toString())){
                    showToast("请输入姓名");
                }else if(StringUtils.containsEmoji(mEtName.getText().toString())){
                    showToast("姓名中不能包含表情");
                }else {
                    mSaveNamePresenter.saveName(mEtName.getText().toString());
                }
            }
        });

        // Ties the delete icon to the name field via the shared helper.
        EditTextUtils.clearButtonListener(mEtName,mIvDel);//监听删除按钮
    }

    @Override
    public void showProgress(String message) {
        // The dialog is built only on the first call, using that call's message. Later calls just
        // show the same dialog again, so a different message passed later is not applied.
        if (mProgressDialog == null) {
            mProgressDialog = showProgressDialog(this, message);
        }
        mProgressDialog.show();
    }
}
