package com.milavan.wireless.ggscancode.capture.alipay.alipay;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanBoxView;

/** The app's scan view: the camera scan view with its scan box and tip laid over the preview. */
public class GuoGuoScanView extends QRCodeView {
    private final ScanBoxView mScanBoxView;

    public GuoGuoScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoGuoScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added last, so in the FrameLayout it draws above any child added before it.
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the camera ahead of startScan, so the preview shows before decoding begins. */
    public void prepareScan() {
        // startCamera returns at once when the camera is already open, so the later startScan does
        // not open it a second time.
        startCamera();
    }
}
