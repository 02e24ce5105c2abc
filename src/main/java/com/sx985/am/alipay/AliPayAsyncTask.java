package com.sx985.am.alipay;

import android.app.Activity;
import android.os.AsyncTask;

import com.sx985.am.mall.FromWhere;
import com.sx985.am.webview.bean.H5PayBackBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Alipay payment of an H5 order. The Alipay SDK is not available in this build, so payment is NOT
 * performed here: the order string is not sent anywhere and every payment answers as not paid
 * (cancelled), posted to the page that asked (fromWhere) as a failed H5PayBackBean.
 */
public class AliPayAsyncTask extends AsyncTask<String, Void, Boolean> {

    private final FromWhere fromWhere;

    public AliPayAsyncTask(Activity activity, FromWhere fromWhere) {
        this.fromWhere = fromWhere;
    }

    @Override
    protected Boolean doInBackground(String... orderInfo) {
        // 未接入支付宝：不发起支付，视为未支付
        return false;
    }

    @Override
    protected void onPostExecute(Boolean paid) {
        EventBus.getDefault().post(new H5PayBackBean(paid, fromWhere));
    }
}
