package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Camera scan view: opens the back camera, shows its preview in a surface under the other
 * children, takes its preview frames (NV21), hands each to the delegate, and while scanning
 * decodes the frame's luminance with zxing for the chosen code types; a code found goes to the
 * delegate. It also tells the delegate when the picture turns dark or bright again.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "QRCodeView";
    /** Mean luminance (0-255) below which the picture counts as dark. */
    private static final int DARK_LUMINANCE = 60;

    public interface Delegate {
        void onScanQRCodeSuccess(ScanResult result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onOCRFrameSuccess(ScanResult result);

        void onPreviewFrame(byte[] data, Camera camera);
    }

    protected Camera mCamera;
    protected Delegate mDelegate;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mPreview;
    private boolean mSurfaceReady;
    private boolean mSpotAble;
    private Boolean mIsDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setScanType(BarcodeType.ALL);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setScanType(BarcodeType type) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (type == BarcodeType.BAR) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        } else if (type == BarcodeType.QR) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    /**
     * Opens the back camera and starts its preview once the preview surface is there; a camera
     * that cannot be opened is reported to the delegate.
     */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
        }
        if (mCamera == null) {
            // Posted, so a delegate that opens again at once does not recurse.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
            return;
        }
        mCamera.setPreviewCallback(this);
        if (mSurfaceReady) {
            showPreview();
        }
    }

    private void showPreview() {
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "set preview display failed", e);
        }
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            showPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void stopCamera() {
        stopScan();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Frames are decoded from now on (the camera is opened if it is not yet). */
    public void startScan() {
        mSpotAble = true;
        startCamera();
    }

    public void stopScan() {
        mSpotAble = false;
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDelegate == null || data == null) {
            return;
        }
        mDelegate.onPreviewFrame(data, camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        checkBrightness(data, size.width * size.height);
        if (!mSpotAble || mDelegate == null) {
            return;
        }
        String text = decode(data, size.width, size.height);
        if (text != null && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(new ScanResult(text));
        }
    }

    /** The text of the code in the frame's luminance plane, or null where none is found. */
    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            if (QRCodeConfig.isDebug()) {
                Log.d(TAG, "no code in frame: " + e);
            }
            return null;
        } finally {
            mReader.reset();
        }
    }

    private void checkBrightness(byte[] data, int pixels) {
        int count = Math.min(pixels, data.length);
        if (count == 0) {
            return;
        }
        long sum = 0;
        // Every tenth pixel of the luminance plane is enough for the mean.
        int step = 10;
        int samples = 0;
        for (int i = 0; i < count; i += step) {
            sum += data[i] & 0xff;
            samples++;
        }
        boolean dark = sum / samples < DARK_LUMINANCE;
        if (mIsDark == null || mIsDark != dark) {
            mIsDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
    }
}
