/*
 * Opens the mall in WebViewActivity with loading shown, toolbar hidden and the H5 title shown,
 * appending the access token and stored user id to the given path as query parameters. The
 * separator depends on the path's existing query part.
 */
package com.sx985.am.mall;

import android.content.Context;
import android.content.Intent;

import com.sx985.am.webview.WebViewActivity;
import com.zenvevio.lib.common.application.BaseApplication;
import com.zenvevio.lib.common.baseUtils.PreferencesUtils;

public class MallJumpUtils {


    /**
     * 跳转商城
     *
     * @param context
     * @param key
     */
    public static void jumpToMall(Context context, String key) {
        Intent intent1 = new Intent(context, WebViewActivity.class);
        intent1.putExtra("showloading", true);
        intent1.putExtra("SonicSession", false);
        intent1.putExtra("hideToolBar", true);
        intent1.putExtra("backFinish", true);
        intent1.putExtra("showH5Title", true);
        String mallUrl;
        // Three cases: "/goods" gets "?sx_token=", "/list?" gets "sx_token=" directly, and
        // "/list?id=3" gets "&sx_token=", so each URL has exactly one "?" before the token; a null
        // key throws here.
        if (key.contains("?")) {
            if (key.endsWith("?")) {
                mallUrl = "https://mall.example" + key + "sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(context, "userVoId");
            } else {
                mallUrl = "https://mall.example" + key + "&sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(context, "userVoId");
            }

        } else {
            mallUrl = "https://mall.example" + key + "?sx_token=" + BaseApplication.getAccessToken() + "&sx_uid=" + PreferencesUtils.getString(context, "userVoId");
        }
        intent1.putExtra("webUrl", mallUrl);
        context.startActivity(intent1);
    }

}
