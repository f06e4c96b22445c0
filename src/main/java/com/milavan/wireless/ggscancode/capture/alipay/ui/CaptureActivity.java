package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGScannerUtils;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.URLUtils;

import de.greenrobot.event.EventBus;

/**
 * The app's main scanner (guoguo://go/huoyan): reads a code from the camera. Started for a result,
 * it answers RESULT_OK with the code's text under "result"; otherwise a scanned link (web or the
 * app's own route) goes on through the Router, as the app opens links, and any other code, or a
 * link that opens nothing, leaves the scanner scanning. A scan that the debug scan buttons ask for
 * (comeFrom "GGScanner") is also posted as a GGScanResultEvent, which the CubeX JS page hears.
 */
public class CaptureActivity extends BaseFragmentActivity implements QRCodeView.Delegate {
    private static final String TAG = "CaptureActivity";

    private GuoGuoScanView mGuoGuoScanView;
    /**
     * Set once a scan is acted on, so a frame decoded before finish takes effect is ignored and a
     * code is never answered twice.
     */
    private boolean isHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mGuoGuoScanView = (GuoGuoScanView) findViewById(R.id.camera_view);
        mGuoGuoScanView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts in onStart and the camera is freed in onStop, so it is released while
        // the page is hidden and reopened on return.
        mGuoGuoScanView.startScan();
    }

    @Override
    protected void onStop() {
        mGuoGuoScanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mGuoGuoScanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(ScanResult result) {
        String text = result == null ? null : result.result;
        if (isHandled || TextUtils.isEmpty(text)) {
            return;
        }
        // Started for a result: any non-empty text is answered, whether a link or not.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else if (!isLink(text) || !Router.from(this).toUri(text)) {
            return;
        }
        isHandled = true;
        // The event is posted only for a scan that was acted on.
        if (CNHybridGGScannerUtils.GG_SCANNER_PAGE.equals(getIntent().getStringExtra("comeFrom"))) {
            EventBus.getDefault().post(new GGScanResultEvent(text));
        }
        finish();
    }

    private static boolean isLink(String text) {
        return URLUtils.isURL(text) || URLUtils.matchNativeSchema(text);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logged; the page stays open without a preview.
        Log.e(TAG, "open camera failed");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onOCRFrameSuccess(ScanResult result) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
