/*
 * WeChat callback activity whose behaviour comes entirely from the Umeng WXCallbackActivity base.
 */
package com.sx985.am.test.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
