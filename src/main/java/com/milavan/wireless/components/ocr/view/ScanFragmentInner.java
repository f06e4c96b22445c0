/*
 * Picks one local image and runs OCR on it, then hands the result to the caller or to the app-wide
 * event bus. onCreate loads the enabled OCR types and calls selectImage. That method re-reads the
 * fragment arguments, asks for media permissions, then decodes a preset imagePath or opens a
 * multi-select picker whose first pick is decoded. decodeQRCode starts a ProcessDataTask, which
 * reports back through onResult. onResult offers the result to resultCallback first and runs the
 * default handling in normalScanResult only when the caller did not consume it. Arguments and
 * callbacks must be set before the fragment is added or selectImage is called.
 */
package com.milavan.wireless.components.ocr.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.general.OcrResultEvent;
import com.milavan.wireless.ocr.manager.api.OcrUtil;
import com.milavan.wireless.ocr.manager.task.ProcessDataTask;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.task.ScanResultListener;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.runtimepermission.PermissionRequest2;
import com.milavan.wireless.utils.ImageSelector;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SingletonProgressDialog;
import unnamed.TextDialogBuilder;
import unnamed.UtAnalyticsHelper;

public class ScanFragmentInner extends Fragment implements ScanResultListener {
    /**
     * Request code handed to ImageSelector when the picker is launched.
     */
    private static final int IMAGE_PICK = 1;
    private static final String TAG = "SelectAlbumOcrFragment";
    private Activity mContext;
    /**
     * Bundle key under which ScanManager stores the query source id.
     */
    public static final String QUERY_SOURCE_ID = "QUERY_SOURCE_ID";

    /**
     * Fallback when the arguments carry no pageName; it is sent as the page in every analytics
     * event here.
     */
    private String pageName = "Page_CNMailSearch";
    private int maxSelectCount;
    private String imagePath;
    // Declare the list of business types currently enabled by OCR
    private final List<Integer> ocrEnableTypes =  new ArrayList<>();

    private SingletonProgressDialog mProgressDialog;//Loading pop-up window
    /**
     * The single live OCR task: decodeQRCode cancels and replaces it, and onDestroy cancels it so
     * no result arrives after destruction.
     */
    private ProcessDataTask mProcessDataTask;

    private ScanManager.ScanResultCallbackInterface resultCallback;
    private ScanManager.ImportResultCallback importResultCallback;
    private boolean disableMA = false;
    /**
     * Read from the arguments with no fallback, so a missing key gives 0.
     */
    private int timeout;
    /**
     * Reused on every call: getTrackMap overwrites its two keys rather than building a new map.
     */
    private HashMap<String, String> trackMap = new HashMap<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type list is filled before selectImage so that it is ready before any decode starts.
        mContext = getActivity();
        maxSelectCount = ScanManager.DEFAULT_MAX_SELECT_COUNT;
        loadOcrEnableConfig();
        selectImage();
    }

    /**
     * Runs on every selectImage, so a reused fragment with new arguments picks them up. pageName
     * and maxSelectCount keep their current value when a key is missing, while imagePath,
     * disableMA and timeout fall back to null, false and 0.
     */
    private void loadParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageName = bundle.getString("pageName", pageName);
            maxSelectCount = bundle.getInt("maxSelectCount", maxSelectCount);
            imagePath = bundle.getString("imagePath");
            disableMA = bundle.getBoolean("disableMA");
            timeout = bundle.getInt("timeout");
        }
    }

    /**
     * The list is only appended to and is filled once per instance, from onCreate.
     */
    private void loadOcrEnableConfig() {
        //Comma-separated OCR types enabled by remote config
        String config = OrangeConfig.getInstance().getConfig("common", "scan_picture_ocr_type", "");
        if (!TextUtils.isEmpty(config)) {
            // Tokens are compared exactly, so a token with spaces or an unknown value is ignored.
            // A repeated token adds its type twice.
            String[] typeArr = config.split(",");
            for (String type : typeArr) {
                if (TextUtils.equals(String.valueOf(ProcessDataTask.OCR_TYPE_PRIMARY), type)) {
                    ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_PRIMARY);
                } else if (TextUtils.equals(String.valueOf(ProcessDataTask.OCR_TYPE_SECONDARY), type)) {
                    ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_SECONDARY);
                }
            }
        }
        // An empty config or one with no matching token enables both the primary and the secondary
        // type.
        if (ocrEnableTypes.size() == 0) {
            ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_PRIMARY);
            ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_SECONDARY);
        }
        /**
         * The MA type is always listed; decodeQRCode drops it when disableMA is set
         */
        ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_MA);
    }

    private boolean isActivityFinished() {
        return mContext == null || mContext.isFinishing();
    }

    /**
     * Public so that ScanManager can start another pick on a fragment that is already attached.
     */
    public void selectImage() {
        loadParams();
        String[] permissions;
        // API 33 and above need the per-media read permissions, while older versions need the
        // storage permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        PermissionRequest2.with(mContext, permissions)
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        // The grant can arrive after the user has left, so nothing is started for
                        // a finishing activity.
                        if (isActivityFinished()) {
                            return;
                        }
                        doSelectImage();
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        // The rationale text is the one for the storage read permission on every
                        // API level.
                        ToastUtil.show(mContext, PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                })
                .onDeniedForever(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityFinished()) {
                            return;
                        }
                        // After a permanent denial, a dialog that cannot be cancelled offers to
                        // open the app's permission settings. Its minor button only closes it.
                        TextDialogBuilder builder = new TextDialogBuilder(mContext);
                        builder.setContent(PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE))
                                .setCancelable(false)
                                .setDefaultMainButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_goto_setting), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(mContext);
                                    }
                                })
                                .setDefaultMinorButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_cancel), new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                    }
                                });
                        builder.build().show();
                    }
                })
                .execute();
    }

    private void doSelectImage() {
        // A caller-supplied path skips the picker entirely.
        if (!TextUtils.isEmpty(imagePath)) {
            decodeSingleImagePath(imagePath);
        } else {
            ImageSelector.builder()
                    .useCamera(false)
                    .setSingle(false)
                    .canPreview(true)
                    .setMaxSelectCount(maxSelectCount)
                    .start(this, IMAGE_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isActivityFinished()) {
            return;
        }
        // A cancelled or empty pick ends silently here, with no callback to the caller.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                List<String> list = data.getStringArrayListExtra("select_result");
                if (null != list && !list.isEmpty()) {
                    // Multi-select is allowed, but only the first selected image is decoded.
                    String picPath = list.get(0);
                    decodeSingleImagePath(picPath);
                }
            }
        }
    }

    /**
     * Resolve content from a single local image
     */
    public void decodeSingleImagePath(String imagePath) {
        try {
            // An empty path is reported as a cancel: text "", no ScanResult, and an extras map
            // with isCancel set to true.
            if (TextUtils.isEmpty(imagePath)) {
                Map<String, Boolean> extras = new HashMap<>();
                extras.put("isCancel", true);
                notifyResult("", null, extras);
                return;
            }
            // The mask is hidden again in onResult, once the task reports back.
            showProgressMask(true);
            decodeQRCode(imagePath);
        } catch (Throwable e) {
            MilavanLogger.e(TAG, "parse content form local picture ERROR");
        }
    }

    public void showProgressMask(boolean isShow) {
        if (isActivityFinished()) {
            return;
        }
        // Created lazily on first use and reused for later shows and dismissals.
        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(mContext);
        }
        if (isShow) {
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    /**
     * Starts a task in single-image mode that reports back to onResult through this fragment,
     * which it takes as its listener.
     */
    public void decodeQRCode(String limitPath) {
        UtAnalyticsHelper.sendControlClickWithSpm(pageName, "ocr_mailno_start");
        // Cancel the previous OCR task before starting a new one
        if (null != mProcessDataTask) {
            mProcessDataTask.cancelTask();
        }
        //Drop the MA type when it is disabled
        List<Integer> types = new ArrayList<>();
        // A filtered copy is built so that the shared type list keeps the MA type for later
        // launches that do not disable it.
        for (Integer type : ocrEnableTypes) {
            if (disableMA && type == ProcessDataTask.OCR_TYPE_MA) {
                continue;
            }
            types.add(type);
        }
        mProcessDataTask = new ProcessDataTask(limitPath, types,this);
        mProcessDataTask.setTimeout(timeout);
        mProcessDataTask.setSingleImageMode(true);
        mProcessDataTask.execute();
    }

    /**
     * Default handling, reached only when no caller callback consumed the result.
     */
    private void  normalScanResult(ScanResult result) {
        Activity mActivity = getActivity();
        if (null != mActivity && !mActivity.isFinishing()) {
            String taodanId = result.result;
            CpInfo scanCpinfo = result.cpInfo;
            UtAnalyticsHelper.sendControlClickWithSpm(pageName, "ocr_success");
            // Success means a carrier code was recognised. The import callback then gets the item
            // with no error map, and an OcrResultEvent is posted with remark info when the OCR
            // result has content.
            if (scanCpinfo != null && !TextUtils.isEmpty(scanCpinfo.tpCode)) {
                if (null != importResultCallback) {
                    importResultCallback.onResultItem(false, result, null);
                }
                RemarkInfo remarkInfo = null;
                if (result.ocrResult != null && result.ocrResult.hasResult()) {
                    remarkInfo = result.ocrResult.toRemarkInfo(taodanId);
                }
                postOcrEvent(taodanId, remarkInfo);
                UtAnalyticsHelper.sendControlHitMap(pageName, "ocr_mailno_success", getTrackMap(taodanId, scanCpinfo.tpCode));
            } else {
                //No carrier code was recognised
                if (OcrUtil.isPossibleMailNo(taodanId)) {
                    postOcrEvent(taodanId, null);
                }

                // The toast and the import callback's errorMessage carry one text for a timed-out
                // task and another for an unrecognised number.
                String errMsg = result.timeout ? "请求超时，请稍后重试" : "未识别到有效快递单号";
                ToastUtil.show(mActivity, errMsg);

                if (null != importResultCallback) {
                    Map param = new HashMap();
                    param.put("errorMessage", errMsg);
                    importResultCallback.onResultItem(false, result, param);
                }
                UtAnalyticsHelper.sendControlClickWithSpm(pageName, "ocr_mailno_failed");
            }
        }
    }

    private void postOcrEvent(String taodanId, RemarkInfo remarkInfo) {
        // Subscribers to OcrResultEvent on the default bus receive the number and the optional
        // remark info.
        EventBus.getDefault().post(new OcrResultEvent(taodanId, remarkInfo));
    }

    private HashMap<String, String> getTrackMap(String mailNo, String cpCode) {
        trackMap.put("mailNo", mailNo);
        trackMap.put("cpCode", cpCode);
        return trackMap;
    }

    @Override
    public void onResult(ScanResult result) {
        // Hidden before the finish check, because showProgressMask does its own check.
        showProgressMask(false);
        if (isActivityFinished()) {
            return;
        }
        // A null result is offered to the caller as empty text. The ScanManager wrapper forwards
        // only the first event after each launch and returns false after that.
        if (notifyResult(result == null ? "" : result.result, result, null)) {
            return;
        }
        // An unhandled null result has nothing to process by default.
        if (result == null) {
            return;
        }
        normalScanResult(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mProcessDataTask) {
            mProcessDataTask.cancelTask();
        }
    }

    private boolean notifyResult(String result, ScanResult scanResult, Map exception) {
        if (resultCallback != null) {
            // The caller's return value decides whether the default handling is skipped.
            return resultCallback.scanResultCallback(result, scanResult, exception);
        }
        return false;
    }

    public void setResultCallback(ScanManager.ScanResultCallbackInterface resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        // Values below 1 are ignored, and the next loadParams replaces this value with the one
        // from the arguments.
        if (maxSelectCount < 1) {
            return;
        }
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Set to ScanManager's forwarding wrapper, or to null when the caller registered none.
     */
    public void setImportResultCallback(ScanManager.ImportResultCallback importResultCallback) {
        this.importResultCallback = importResultCallback;
    }
}
