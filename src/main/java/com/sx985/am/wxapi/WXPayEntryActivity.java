/*
 * Receives WeChat payment results and passes them on as H5PayBackBean events over EventBus to the
 * page recorded by setFromWhere. Both onCreate and onNewIntent hand the intent to the WeChat API,
 * which reports the result through onResp. onResp treats errCode 0 as success and every other code
 * as failure, posts one event if fromWhere matches a known origin, logs the response and closes.
 * The page must set the static fromWhere before it sends the payment request.
 */
package com.sx985.am.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sx985.am.mall.FromWhere;
import com.sx985.am.webview.bean.H5PayBackBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvozo.lib.thirdparty.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static, so it outlives the activity. Only the MallActivity, MallFragment and SxPlanFragment
     * type values post an event; any other value posts nothing.
     */
    private static int fromWhere = 0;

    /**
     * The page that starts a WeChat payment names itself here (a FromWhere type) before sending the
     * request, so the result goes back to it.
     */
    public static void setFromWhere(int fromWhere) {
        WXPayEntryActivity.fromWhere = fromWhere;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent can deliver the response to onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent returns this result rather than the
        // earlier one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {


        // Only code 0 counts as paid; any other value, such as a cancel or an error, posts false
        // for the same origin.
        if (resp.errCode == 0) {
            if (fromWhere == FromWhere.MallActivity.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(true, FromWhere.MallActivity));

            } else if (fromWhere == FromWhere.MallFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(true, FromWhere.MallFragment));
            } else if (fromWhere == FromWhere.SxPlanFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(true, FromWhere.SxPlanFragment));
            }

        } else {
            if (fromWhere == FromWhere.MallActivity.getType()) {

                EventBus.getDefault().post(new H5PayBackBean(false, FromWhere.MallActivity));

            } else if (fromWhere == FromWhere.MallFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(false, FromWhere.MallFragment));

            } else if (fromWhere == FromWhere.SxPlanFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(false, FromWhere.SxPlanFragment));
            }
        }

        LogUtils.d("errStr: " + resp.errStr + "\nerrCode " + resp.errCode + "\ntransaction " + resp.transaction
                + "\nopenId " + resp.openId + "\ntype " + resp.getType());
        // Closes after every response, whatever its result and whether or not an event was posted.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
