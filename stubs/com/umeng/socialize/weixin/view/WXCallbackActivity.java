// Plain stand-in for the Umeng share SDK (WXCallbackActivity), not rebuilt: the WeChat client
// never calls back here, so it is a plain Activity that closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
