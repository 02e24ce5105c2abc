/*
 * Receives WeChat payment responses. Each intent, whether it arrives at creation or when the
 * activity is reused, goes to the WeChat API, which calls onResp. The result is posted on EventBus
 * as an H5PayBackBean tagged with the mall screen that fromWhere names, and then the activity
 * closes.
 */
package com.sx985.am.test.wxapi;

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
     * Static, so it is shared across instances; it is compared with FromWhere type values to pick
     * the event's source.
     */
    private static int fromWhere = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest payment intent before that intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {


        // errCode 0 is the WeChat SDK success code; any other value posts a failure event.
        if (resp.errCode == 0) {
            if (fromWhere == FromWhere.MallActivity.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(true, FromWhere.MallActivity));

            } else if (fromWhere == FromWhere.MallFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(true, FromWhere.MallFragment));
            }

        } else {
            if (fromWhere == FromWhere.MallActivity.getType()) {

                EventBus.getDefault().post(new H5PayBackBean(false, FromWhere.MallActivity));

            } else if (fromWhere == FromWhere.MallFragment.getType()) {
                EventBus.getDefault().post(new H5PayBackBean(false, FromWhere.MallFragment));

            }
        }

        LogUtils.d("errStr: " + resp.errStr + "\nerrCode " + resp.errCode + "\ntransaction " + resp.transaction
                + "\nopenId " + resp.openId + "\ntype " + resp.getType());
        // Finishes after every response, including when fromWhere matches neither screen and no
        // event is posted.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
