package com.milavan.wireless.components.ocr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.ocr.view.ScanFragmentInner;
import com.milavan.wireless.ocr.manager.task.ScanResult;

import java.util.List;
import java.util.Map;

public class ScanManager {
    private static final String FRAGMENT_TAG = "ScanFragmentInner";
    private static final String TAG = "OcrRouter";
    public static final int DEFAULT_MAX_SELECT_COUNT = 9;

    private final FragmentActivity activity;

    //Whether to allow the camera to take pictures
    private boolean enableCamera = true;
    private String pageName;
    private int maxSelectCount = DEFAULT_MAX_SELECT_COUNT;

    // The local resource path is specified by the caller to ocr
    private String imagePath;

    // Whether the MA recognition type is skipped
    private boolean disableMA;
    // OCR timeout
    private int timeout = 15000;

    private ScanResultCallbackInterface resultCallback;
    private ImportResultCallback importResultCallback;
        // Query source id passed on to the fragment
    private String querySourceId;
    /**
     * Only factory for the builder; every call returns a fresh manager with default settings.
     */
    private ScanManager(FragmentActivity activity) {
        this.activity = activity;
    }


    public static ScanManager from(FragmentActivity activity) {
        return new ScanManager(activity);
    }

    public ScanManager setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    public ScanManager setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public ScanManager setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /**
     * Set local resource file path
     *
     * @param imagePath  本地图片资源路径
     * @return 返回当前的ScanManager对象
     */
    public ScanManager setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * Starts without a result callback, so any callback left from an earlier launch is cleared and
     * the fragment's default handling always runs.
     */
    public void start() {
        launchScan(null);
    }

    public void startWithCallback(ScanResultCallbackInterface callback) {
        launchScan(callback);
    }

    public ScanManager setQuerySourceId(String querySourceId) {
        this.querySourceId = querySourceId;
        return this;
    }

    public @SuppressWarnings("unused")
    abstract static class ImportResultCallback {
        // Result of a single imported image; exception carries the error message on failure
        public void onResultItem(boolean isSuccess, @Nullable ScanResult result, @Nullable Map exception) {}
        // The entire operation succeeds or fails
        public void onResultList(boolean isSuccess, @Nullable List<ScanResult> result, @Nullable Map exception) {}
    }

    public ScanManager setImportResultCallback(ImportResultCallback importResultCallback) {
        this.importResultCallback = importResultCallback;
        return this;
    }

    /**
     * Does nothing when the activity is gone or finishing, so no fragment is added to a dying
     * activity.
     */
    private void launchScan(final ScanResultCallbackInterface callback) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        try {
            // Must be stored before configureFragment, which checks this field to decide whether
            // to install the wrapper.
            resultCallback = callback;
            FragmentManager manager = activity.getSupportFragmentManager();
            // One fragment per activity, found by tag; a second launch reuses it instead of
            // stacking another picker.
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment instanceof ScanFragmentInner) {
                // A reused fragment has already run onCreate, so selectImage has to be called
                // here; it re-reads the new arguments before picking.
                configureFragment((ScanFragmentInner) fragment);
                ((ScanFragmentInner) fragment).selectImage();
            } else {
                // A new fragment starts the picker from its own onCreate, so no explicit
                // selectImage call is made on this path.
                fragment = new ScanFragmentInner();
                configureFragment((ScanFragmentInner) fragment);
                // Container id 0 adds it as a headless fragment with no view. State loss is
                // allowed so a launch after onSaveInstanceState still goes through.
                manager.beginTransaction().add(0, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            // Any failure, including setArguments on an already attached fragment, is only logged;
            // the caller gets no callback.
            MilavanLogger.i(TAG, "selectAlbum failed!");
        }
    }

    private void configureFragment(ScanFragmentInner fragment) {
        if (null != resultCallback) {
            fragment.setResultCallback(wrapResultCallback());
        } else {
            fragment.setResultCallback(null);
        }
        if (null != importResultCallback) {
            fragment.setImportResultCallback(wrapImportCallback());
        } else {
            fragment.setImportResultCallback(null);
        }
        Bundle args = new Bundle();
        args.putString("pageName", pageName);
        args.putInt("maxSelectCount", maxSelectCount);
        args.putString("imagePath", imagePath);
        args.putBoolean("disableMA", disableMA);
        args.putInt("timeout", timeout);
        args.putString(ScanFragmentInner.QUERY_SOURCE_ID, querySourceId);
        fragment.setArguments(args);
    }

    /**
     * One-shot wrapper that reads the field at call time, so it forwards to whatever callback the
     * latest launch stored. After the first result it clears the field, so later results return
     * false.
     */
    private ScanResultCallbackInterface wrapResultCallback() {
        return new ScanResultCallbackInterface() {
            @Override
            public boolean scanResultCallback(@Nullable String result, @Nullable ScanResult scanResult, @Nullable Map exception) {
                boolean handle = false;
                if (resultCallback != null) {
                    handle =  resultCallback.scanResultCallback(result, scanResult, exception);
                }
                resultCallback = null;
                return handle;
            }
        };
    }

    /**
     * Reads the field at call time and keeps it, so every item and list event of every launch
     * reaches the caller.
     */
    private ImportResultCallback wrapImportCallback() {
        return new ImportResultCallback() {
            @Override
            public void onResultList(boolean isSuccess, @Nullable List<ScanResult> result, @Nullable Map exception)  {
                if (importResultCallback != null) {
                    importResultCallback.onResultList(isSuccess, result, exception);
                }
            }

            @Override
            public void onResultItem(boolean isSuccess, @Nullable ScanResult result, @Nullable Map exception) {
                if (importResultCallback != null) {
                    importResultCallback.onResultItem(isSuccess, result, exception);
                }
            }
        };
    }

    /**
     * Excludes the MA recognition type from the OCR task
     */
    public ScanManager disableMediaAccess() {
        // Only marks the flag; the MA type is filtered out later in the fragment when the task is
        // built.
        disableMA = true;
        return this;
    }

    /**
     * Set OCR timeout
     */
    public ScanManager setTimeout(int timeout) {
        // Passed through unchanged to ProcessDataTask.setTimeout; the default is 15000.
        this.timeout = timeout;
        return this;
    }

    public interface ScanResultCallbackInterface {

        /**
        * @param scanResult  recognised text, empty when nothing was recognised
        * @param exception   extras such as the cancel flag, may be null
        * @return true if the result was handled, which skips the default handling
        */
        boolean scanResultCallback(@Nullable String scanResult, @Nullable ScanResult scanBusinessResult, @Nullable Map exception);
    }
}
