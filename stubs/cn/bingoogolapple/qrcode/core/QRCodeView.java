// Plain stand-in for BGAQRCode (QRCodeView), not rebuilt: the camera is a device that is not
// here, so starting/stopping the "camera" and the scan only changes state. A test may hand the
// view a decoded text with deliverResultForTest; while spotting it goes to the delegate's
// onScanQRCodeSuccess.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    private boolean mCameraOpen;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void changeToScanQRCodeStyle() {
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOpen = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
        mSpotting = true;
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        mSpotting = false;
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Test hook: the "camera" decoded result; reaches the delegate only while spotting. */
    public boolean deliverResultForTest(String result) {
        if (!mSpotting || mDelegate == null) {
            return false;
        }
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
