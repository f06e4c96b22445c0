/*
 * Scans a parcel barcode, then turns a camera frame into an image that is uploaded under that
 * number, and reports the outcome back to the calling page. The first all-digit scan result
 * becomes mailNo and unlocks the photo button. Each preview frame overwrites frameData, so the
 * upload uses the most recent frame. Uploading needs OSS credentials. getOSSToken starts a
 * request, and its QueryStationOSSTokenEvent fills tokenData; saveBitmapAndUpload proceeds only
 * once tokenData is set. The upload outcome arrives as OSSUploadResultEvent, which either reports
 * success through hybridCallback and finishes or shows a retry dialog.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.log.AppLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.components.event.QueryStationOSSTokenEvent;
import com.milavan.wireless.components.event.ReactNativePicPickPackEvent;
import com.milavan.wireless.components.event.WeexPicPickPackEvent;
import com.milavan.wireless.components.oss.upload.UploadController;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeConfig;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult;
import com.milavan.wireless.ggscancode.capture.entity.PreviewFrameData;
import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.model.impl.mtop.StationTurnstileTokenServiceAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.CustomDialog.MessageDialogBuilder;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PageTracker;
import unnamed.ScreenOrientationUtils;

public class PickupScannerActivity extends BaseFragmentActivity implements QRCodeView.Delegate {
    private final static String TAG = PickupScannerActivity.class.getSimpleName();
    GuoGuoScanView mGuoGuoScanView;
    private Context mContext = this;
    private Button takePhotoBtn;
    /**
     * Static, so one controller is shared by all instances; initUploadController replaces it
     * before every upload.
     */
    private static UploadController mUploadController = null;
    /**
     * Null until a successful QueryStationOSSTokenEvent with data arrives; a failed or empty event
     * leaves the previous value in place.
     */
    private StationTurnstileTokenData tokenData;
    /**
     * Set by the first all-digit scan result; it is both the upload file name and the mailNo
     * reported back to the caller.
     */
    String mailNo;
    /**
     * These stay empty unless the launch intent has extras; with extras, missing keys fall back to
     * the defaults given in onCreate.
     */
    private String bucketName = "";
    private String pathString = "";
    private String comeFrom = ""; //用来标记，从哪个页面过来的
    /**
     * Latches true after the first numeric scan, so later results cannot change mailNo.
     */
    private boolean isBarCodeDetected;
    boolean showExample;
    /**
     * Latest preview frame, replaced on every onPreviewFrame call; null until the camera has
     * delivered one.
     */
    private PreviewFrameData frameData;
    boolean torchImageViewStatus = false;

    private EventBus mEventBus;

    // 取消自动关闭二维码扫描页面
    private InactivityTimer inactivityTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing on screen off means the activity does not outlive a lock; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏
        registerReceiver(this.mScreenOffReceiver, filter);
        setContentView(R.layout.new_activity_scanpackage_pickup);

        inactivityTimer = new InactivityTimer(this);

        registerEventBus();
        initTorchView();
        initBottomView();
        // Starts the token request right away; the answer arrives asynchronously through
        // onEvent(QueryStationOSSTokenEvent).
        getOSSToken();
        try {
            Bundle data = this.getIntent().getExtras();
            if (data != null) {
                // getString with a default returns the default only when the key is absent or
                // null, so a value passed by the caller wins.
                bucketName = data.getString("bucketName", "station-img");
                pathString = data.getString("pathString", "poststation/turnstile/");
                comeFrom = data.getString("comeFrom", "");
            }
        } catch (Throwable e) {
            AppLog.e(TAG, "get extras error", e);
        }
        initZxing();
        PageTracker.trackEvent("Page_CNscan", "scan_into_pick_up");
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CaptureActivity receive screen off command ++");
            finish();
        }
    };

    private void initTorchView() {
        findViewById(R.id.imgBtnTorch).setOnClickListener(new TorchClickListener(this));
    }

    private void getOSSToken() {
        StationTurnstileTokenServiceAPI.getInstance().getStationTurnstileToken();
    }

    private void initBottomView() {
        TextView cancelView = ((TextView) this.findViewById(R.id.cancel));
        cancelView.setOnClickListener(new CancelClickListener(this));
        takePhotoBtn = (Button) this.findViewById(R.id.upload_image);
        takePhotoBtn.setOnClickListener(new TakePhotoClickListener(this));
        // Stays disabled until onScanQRCodeSuccess accepts a numeric code.
        takePhotoBtn.setClickable(false);
        TextView scanExample = (TextView) this.findViewById(R.id.scan_example);
        ImageView exampleImage = (ImageView) this.findViewById(R.id.example_image);
        // The key includes the user id, so each user sees the example image once; the flag is
        // stored as soon as the image is shown.
        String key = "pic_pickup_example_image_showed_" + RuntimeUtils.getInstance().getUserId();
        boolean data = SharedPreUtils.getInstance().getBooleanStorage(key, false);
        if (!data) {
            showExample = true;
            exampleImage.setVisibility(View.VISIBLE);
            SharedPreUtils.getInstance().saveStorage(key, true);
        }
        scanExample.setOnClickListener(new ExampleClickListener(this, exampleImage));
    }


    /**
     * Chooses the reply channel by comeFrom. H5 gets an activity result intent, and Weex and
     * ReactNative each get their own EventBus event. Any other value, including the empty default,
     * sends nothing.
     */
    final void hybridCallback(boolean success, String storageUrl, int errCode, String errMsg, String mailNo) {
        if (comeFrom.equals("H5")) {

            Intent result = new Intent();
            result.putExtra("isSuccess", success);
            result.putExtra("storageUrl", storageUrl);
            result.putExtra("statusCode", errCode);
            result.putExtra("errorMsg", errMsg);
            result.putExtra("mailNo", mailNo);
            setResult(RESULT_OK, result);

        } else if (comeFrom.equals("Weex")) {
            WeexPicPickPackEvent instructionWeexEvent = new WeexPicPickPackEvent(success, storageUrl, errCode, errMsg, mailNo);
            mEventBus.post(instructionWeexEvent);

        } else if (comeFrom.equals("ReactNative")) {
            ReactNativePicPickPackEvent event = new ReactNativePicPickPackEvent(success, storageUrl, errCode, errMsg, mailNo);
            mEventBus.post(event);
        }
    }

    final void saveBitmapAndUpload() {
        // Without credentials nothing is uploaded: the mask is hidden, a new token is requested,
        // and this call ends.
        if (tokenData == null) {
            showProgressMask(false);
            getOSSToken();
            return;
        }

        String fileMailNo = mailNo;

        // The frame goes from YUV to JPEG to Bitmap to compressed bytes through the two helpers
        // below.
        final byte[] file = Bitmap2Bytes(covertFramedata2Bitmap(frameData));

        initUploadController();
        // The object key is pathString + mailNo + ".jpg". For example, "poststation/turnstile/"
        // and "12345" give "poststation/turnstile/12345.jpg", which is the same path
        // hybridCallback reports on success.
        mUploadController.uploadFile(pathString + fileMailNo + "" + ".jpg",
                file);
    }

    /**
     * 把原视频数据帧转换为图片
     */
    private Bitmap covertFramedata2Bitmap(PreviewFrameData previewFrameData) {
        try {
            byte[] b = previewFrameData.getData();
            int previewFormat = previewFrameData.getFormat();
            int framebufferwidth = previewFrameData.getWidth();
            int framebufferheight = previewFrameData.getHeight();

            // Wraps the raw bytes with the camera's own format and size; null strides let YuvImage
            // use its default row strides.
            YuvImage screenshotImg = new YuvImage(b, previewFormat, framebufferwidth, framebufferheight, null);
            ByteArrayOutputStream streamBytes = new ByteArrayOutputStream(b.length);
            // Compresses the whole frame rectangle to JPEG at quality 50, then decodes it back
            // into an ARGB_8888 Bitmap.
            screenshotImg.compressToJpeg(new Rect(0, 0, framebufferwidth, framebufferheight), 50, streamBytes);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(streamBytes.toByteArray(), 0, streamBytes.size(), opts);
            // In portrait the bitmap is rotated 90 degrees, so a 1920x1080 frame becomes
            // 1080x1920.
            if (ScreenOrientationUtils.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            streamBytes.close();
            return bitmap;


        } catch (Exception e) {
            Log.e("PickupScanner", "CovertFramedata2Bitmap Fail, errMsg:" + e.getMessage());
        }
        return null;
    }

    /**
     * Transform bitmap to byte of array
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes as WEBP at quality 50; a null bitmap throws inside the try, which yields
            // null.
            bm.compress(Bitmap.CompressFormat.WEBP, 50, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e("PickupScanner", "Bitmap2Bytes Fail, errMsg:" + e.getMessage());
        }

        return null;
    }

    /**
     * Builds a fresh controller from the current token's key pair and security token plus this
     * activity's bucket; it needs tokenData to be non-null, which saveBitmapAndUpload checks
     * first.
     */
    private void initUploadController() {
        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        String accessKeyId = tokenData.model.accessKeyId;
        String accessKeySecret = tokenData.model.accessKeySecret;
        String securityToken = tokenData.model.securityToken;
        String bucketName = this.bucketName;

        mUploadController = new UploadController(mContext, appKey, endpoint, accessKeyId, accessKeySecret,
                securityToken, bucketName);
    }

    private void initZxing() {
        mGuoGuoScanView = (GuoGuoScanView) findViewById(R.id.zxingview);
        // Routes the Delegate callbacks below (scan result, camera error, brightness, preview
        // frames) to this activity.
        mGuoGuoScanView.setDelegate(this);
    }

    private void registerEventBus() {
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Each scan, numeric or not, resets the inactivity timer; only the first all-digit result is
     * kept.
     */
    @Override
    public void onScanQRCodeSuccess(ScanResult scanResult) {
        // 取消自动关闭二维码扫描页面
        inactivityTimer.resetTimer();

        String result = scanResult.result;
        Log.d("Scan", "handleResult:" + result);
        if (!isBarCodeDetected) {
            // mailNo 是否为数字的正则
            Matcher isNum = Pattern.compile("[0-9]*").matcher(result);
            // matches() needs the whole string to be digits, so "9876543210" is accepted while
            // "SF9876" is ignored and scanning goes on.
            if (isNum.matches()) {
                isBarCodeDetected = true;
                mailNo = result;
                takePhotoBtn.setClickable(true);
                takePhotoBtn.setBackground(getResources().getDrawable(R.drawable.round_blue_btn_shape));
                takePhotoBtn.setText(getResources().getText(R.string.photo_pick_scan_finish));
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onOCRFrameSuccess(ScanResult result) {

    }

    @Override
    protected void onDestroy() {
        // Releases the scan view, receiver, timer and EventBus registration, undoing what onCreate
        // set up.
        mGuoGuoScanView.onDestroy();
        unregisterReceiver(mScreenOffReceiver);
        // 取消自动关闭二维码扫描页面
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }

        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }


    // 取消自动关闭二维码扫描页面
    @Override
    public void onPause() {
        Log.d(TAG, "CaptureActivity onPause ++");
        // The timer's pause here is paired with its resume in onResume.
        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts on every onStart and stops in onStop, so returning from the background
        // restarts it.
        QRCodeConfig.setDebug(AppUtils.isDebugMode());
        mGuoGuoScanView.prepareScan();
        mGuoGuoScanView.startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 取消自动关闭二维码扫描页面
        inactivityTimer.onResume();
    }

    @Override
    protected void onStop() {
        mGuoGuoScanView.stopScan();
        super.onStop();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark hint is appended at most once. When light returns, the tip is cut at the hint,
        // so "Align code" plus the hint becomes "Align code" again; any text after the hint is
        // dropped too.
        String tipText = mGuoGuoScanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mGuoGuoScanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mGuoGuoScanView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * EventBus calls this on the posting thread; only a successful event that carries data
     * replaces tokenData.
     */
    public void onEvent(QueryStationOSSTokenEvent result) {
        if (result.isSuccess()) {
            if (result.tokenData != null) {
                tokenData = result.tokenData;
            }
        }
    }

    /**
     * Delivered on the main thread, so the mask and dialog can be updated here; on success it
     * reports pathString + mailNo + ".jpg" and closes the activity.
     */
    public void onEventMainThread(OSSUploadResultEvent event) {
        Log.d(TAG, "onEvent OSSUploadResultEvent, isSuccess:" + event.isSuccess + ", errMsg:" + event.errorMsg);
        showProgressMask(false);
        if (event.isSuccess) {
            hybridCallback(true, pathString + mailNo + ".jpg", 0, "", mailNo);
            finish();
        } else {
            // On failure the activity stays open and the user can choose retry or cancel; those
            // choices are handled by the two listener classes.
            MessageDialogBuilder builder = new MessageDialogBuilder(mContext);
            builder.setMessage(R.string.upload_fail_retry_title)
                    .setPositiveButton(R.string.upload_fail_retry_confirm, new RetryUploadListener(this))
                    .setNegativeButton(R.string.upload_fail_retry_cancel, new CancelUploadListener(this, event))
                    .create().show();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Size and format come from the camera's current parameters and are stored with the bytes
        // for the later YuvImage conversion.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int width = size.width;
        int height = size.height;
        int format = parameters.getPreviewFormat();

        PreviewFrameData frameData = new PreviewFrameData();
        frameData.setData(data);
        frameData.setFormat(format);
        frameData.setWidth(width);
        frameData.setHeight(height);
        // Only the latest frame is kept, so an upload captures the frame delivered just before it.
        this.frameData = frameData;
    }
}
