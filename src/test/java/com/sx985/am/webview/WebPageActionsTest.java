/*
 * Checks how ZmParentsJavaScriptInterface in WebViewActivity handles scanning, Alipay and WeChat
 * payment, and picking an image from the album or the camera, each ending in a script or URL the
 * page receives. Each test opens one page with openPage, calls the bridge method directly, runs
 * the main looper, then reads the WebView shadow's last loaded URL or evaluated script. Results
 * that come from outside the screen (scanner output, WXPayEntryActivity's onResp, and the picker
 * and camera activity results) are supplied by the test. reset around every test destroys opened
 * screens and clears the access token.
 */
package com.sx985.am.webview;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's scan and pay requests through the bridge of a web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActionsTest extends ServerTest {

    private WebViewActivity activity;
    private WebView webView;
    private ZmParentsJavaScriptInterface bridge;

    private void openPage(String url) {
        activity = WebViewActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", url));
        webView = WebViewActivityTest.webView(activity);
        bridge = (ZmParentsJavaScriptInterface) shadowOf(webView).getJavascriptInterface("ZMParentsJsToAndroid");
    }

    @Before
    @After
    public void reset() {
        WebViewActivityTest.reset();
    }

    @Test
    public void scannedCodeGoesBackToThePage() {
        // Camera permission is granted first so appScanCode shows the scanner instead of a
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openPage("https://web.mall.example/coupon");
        bridge.appScanCode();
        ShadowLooper.idleMainLooper();
        ZXingView scanner = activity.findViewById(R.id.zxingView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zxing_rl).getVisibility());
        assertEquals(View.VISIBLE, scanner.getVisibility());

        // A quote in the scanned text is escaped before it reaches the script: CODE-"42" becomes
        // codeFromJs("CODE-\"42\""), so the JavaScript string stays intact.
        assertTrue(scanner.deliverResultForTest("CODE-\"42\""));
        assertEquals("javascript:codeFromJs(\"CODE-\\\"42\\\"\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.findViewById(R.id.zxing_rl).getVisibility());
    }

    @Test
    public void aliPayAnswersUnpaidAndThePageShowsTheFailedResult() throws Exception {
        openPage("https://web.mall.example/order/9");
        // Alipay answers unpaid here. The result page gets from=android, then sx_pay_status=failed
        // and the payment number P1.
        bridge.appPay("alipay.app", "order_string", "P1", "https://web.mall.example/pay/result");
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("sx_pay_status"));
        assertEquals("https://web.mall.example/pay/result?from=android&sx_pay_status=failed&payment_no=P1",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void weChatPayResultComesBackThroughWXPayEntryActivity() {
        openPage("https://web.mall.example/order/10");
        // WeChat payment takes its order as JSON. With no WeChat client installed the bridge shows
        // this toast, yet it still keeps payment number P2 and the result URL for the answer that
        // follows.
        bridge.appPay("wechat.app", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}", "P2", "https://web.mall.example/pay/result");
        ShadowLooper.idleMainLooper();
        assertEquals("没有检测到微信，请安装！", lastToast());

        // WeChat hands its answer to the app's WXPayEntryActivity
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // errCode 0 counts as success: WXPayEntryActivity finishes, and the waiting page loads the
        // result URL with sx_pay_status=success and P2, which were stored when appPay was called.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        assertEquals("https://web.mall.example/pay/result?from=android&sx_pay_status=success&payment_no=P2",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pickedImageGoesBackToThePageAsBase64() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openPage("https://web.mall.example/aftersale");
        // The dialog offers the camera in tv_top and the album in tv_center.
        bridge.appSelectImage("1");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView album = dialog.findViewById(R.id.tv_center);
        assertEquals("从相册中选择", album.getText().toString());
        album.performClick();

        // The album choice starts ACTION_GET_CONTENT for a result; the test answers with a file
        // Uri pointing to a 40 by 30 PNG it writes into the cache directory.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        java.io.File photo = new java.io.File(activity.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        // The image reaches the page as a JSON array of one data URL (with the slash escaped as
        // "\/"), wrapped in single quotes in an uploadBase64ImgfromApp call. Decoding it and
        // finding width 40 ties it to the bitmap written above.
        String call = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:uploadBase64ImgfromApp('[\"data:image\\/png;base64,";
        assertTrue(call, call.startsWith(prefix) && call.endsWith("\"]')"));
        byte[] image = android.util.Base64.decode(call.substring(prefix.length(), call.length() - 3), android.util.Base64.DEFAULT);
        android.graphics.Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(40, sent.getWidth());
    }

    @Test
    public void cameraPhotoGoesBackToThePageAsBase64() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera's output file is placed in external storage, so storage must report as
        // mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // as on a device, the public Pictures folder lies in external storage (FileProvider's external-path)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its roots in a static: those of an earlier test's directories go.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        openPage("https://web.mall.example/aftersale");
        bridge.appSelectImage("1");
        ShadowLooper.idleMainLooper();
        android.widget.TextView camera = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_top);
        assertEquals("拍照", camera.getText().toString());
        camera.performClick();

        // the camera app writes the photo through the app's own FileProvider URI
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent carries a FileProvider Uri in EXTRA_OUTPUT; the test writes the photo
        // through it as a camera app would, and returns null data because the screen reads the
        // photo back from that Uri.
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        // The camera photo reaches the page in the same one-element uploadBase64ImgfromApp form as
        // an album pick.
        String call = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:uploadBase64ImgfromApp('[\"data:image\\/png;base64,";
        assertTrue(call, call.startsWith(prefix) && call.endsWith("\"]')"));
        byte[] image = android.util.Base64.decode(call.substring(prefix.length(), call.length() - 3), android.util.Base64.DEFAULT);
        assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }
}
