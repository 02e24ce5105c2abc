package com.sx985.am.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sx985.am.R;
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent;
import com.zenvevio.lib.common.baseUtils.StatusBarUtil;
import com.zenvevio.lib.common.baseUtils.StringUtils;
import com.zenvevio.lib.common.customview.ToastDialog;

/**
 * Base of the screens with the plain title bar. onCreate sets the layout from getLayoutId, binds
 * the ButterKnife views, colors the status bar and finds the title bar's views: toolbar_left (back
 * button, an ImageView or a TextView with a left drawable), toolbar_mid (title) and toolbar_right
 * (text button). The setters below fill them in.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    private View mToolbarLeft;
    private TextView mToolbarMid;
    private TextView mToolbarRight;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    /**
     * Page tag for the statistics; an empty tag turns them off.
     */
    public String getBurialTag() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.initStatusBar(this, getResources().getColor(com.zenvevio.lib.common.R.color.color_status_bar), true);
        mToolbarLeft = findViewById(R.id.toolbar_left);
        mToolbarMid = (TextView) findViewById(R.id.toolbar_mid);
        mToolbarRight = (TextView) findViewById(R.id.toolbar_right);
        mUnbinder = ButterKnife.bind(this);
    }

    public void setToolbarMidString(String title) {
        if (mToolbarMid != null) {
            mToolbarMid.setText(title);
        }
    }

    public void setToolbarMidString(int titleId) {
        setToolbarMidString(getString(titleId));
    }

    public void setToolbarLeftDrawableId(int drawableId) {
        if (mToolbarLeft instanceof ImageView) {
            ((ImageView) mToolbarLeft).setImageResource(drawableId);
        } else if (mToolbarLeft instanceof TextView) {
            ((TextView) mToolbarLeft).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
        if (mToolbarLeft != null) {
            mToolbarLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarRightString(String text) {
        if (mToolbarRight != null) {
            mToolbarRight.setText(text);
            mToolbarRight.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarRightString(int textId) {
        setToolbarRightString(getString(textId));
    }

    public void setToolbarLeftOnClick(View.OnClickListener listener) {
        if (mToolbarLeft != null) {
            mToolbarLeft.setOnClickListener(listener);
        }
    }

    public void setToolbarRightOnClick(View.OnClickListener listener) {
        if (mToolbarRight != null) {
            mToolbarRight.setOnClickListener(listener);
        }
    }

    public void showToast(String msg) {
        ToastDialog.showToast(getApplicationContext(), msg);
    }

    /**
     * Builds (does not show) a progress dialog with msg, or a default text when msg is empty.
     * Touches outside do not close it.
     */
    public ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_drawa));
        dialog.setMessage(StringUtils.isEmpty(msg) ? "加载数据中，请稍后..." : msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityStart(this, getBurialTag(), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getBurialTag())) {
            StatisticalBurialAgent.onActivityEnd(this, getBurialTag(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
