/*
 * Lets a web page upload a batch of local pictures and get the results back. Each execute call
 * stores the JS callback, creates the upload helper once with this plugin as its listener, and
 * passes it the "localPath" of every entry in "localImages". The helper then reports back through
 * the listener methods. Final results and failures go to the stored callback, and progress is sent
 * as "onPictureUploadProgress" events on the web view. Because a new call replaces the stored
 * callback, results from an earlier upload go to whichever callback was stored last.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.HybridCameraModule;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;

import java.util.List;
import java.util.Map;

public class CNIntlHybridPictureUpload extends WVApiPlugin implements HybridCameraModule, CameraTakePhotoListener {
    private static final String TAG = "CNIntlHybridPictureUpload";
    public static final String UPLOAD_PROGRESS_EVENT_NAME = "onPictureUploadProgress";
    protected CameraTakePhotoUtil mCameraTakePhotoUtil;
    /**
     * Read by the listener methods, so it must be set in execute before any upload starts.
     */
    private WVCallBackContext callback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        // Only a FragmentActivity host is accepted; any other context returns false, so the bridge
        // treats the action as unhandled.
        FragmentActivity context = null;
        if (mContext instanceof FragmentActivity) {
            context = (FragmentActivity) mContext;
        }
        if (context == null) {
            return false;
        }
        // Stored before the action is checked, so even an unrecognised action replaces the
        // callback of an upload still in progress.
        this.callback = callback;
        initCameraTakePhotoUtil(context);
        if ("uploadMultiPicture".equals(action)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                // Params that cannot be parsed or converted throw here, and the catch below
                // reports them through callback.error().
                List<CameraPhotoModel> tempList = jsonObject.getJSONArray("localImages").toJavaList(CameraPhotoModel.class);
                // An empty list starts no upload and calls neither success nor error, though true
                // is still returned.
                if (tempList != null && !tempList.isEmpty()) {
                    // Paths keep list order: models for a.jpg and b.jpg give {"a.jpg", "b.jpg"}.
                    String[] filePathList = new String[tempList.size()];
                    for (int i = 0; i < tempList.size(); i++) {
                        CameraPhotoModel model = tempList.get(i);
                        filePathList[i] = model.localPath;
                    }
                    mCameraTakePhotoUtil.uploadMultiPhoto(filePathList);
                }
            } catch (Exception e) {
                callback.error();
                e.printStackTrace();
            }
            // True means the action was accepted; the upload result arrives later through the
            // listener methods.
            return true;
        }
        return false;
    }

    /**
     * Created only once, so later calls keep the helper bound to the first activity.
     */
    private void initCameraTakePhotoUtil(Activity context) {
        if (mCameraTakePhotoUtil == null) {
            mCameraTakePhotoUtil = new CameraTakePhotoUtil(context, this);
        }
    }

    @Override
    public void getPhotoSuccess(String[] localPaths) {

    }

    @Override
    public void getPhotoCDNSuccess(List<CameraPhotoModel> photoModels) {
        // Uploaded models are sent under "images", wrapped in the success option map and
        // serialized with fastjson.
        JSONObject params = new JSONObject();
        try {
            params.put("images", photoModels);
        } catch (JSONException e) {
            MilavanLogger.w(TAG, e.getMessage());
        }
        Map<String, Object> data = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null);
        callback.success(JSON.toJSONString(data));
    }

    @Override
    public void uploadProgress(String localPath, int progress) {
        // Goes through fireEvent rather than the callback, so it can be sent many times per
        // upload, once per progress step of each path.
        JSONObject resultJson = new JSONObject();
        resultJson.put("localPath", localPath);
        resultJson.put("progress", progress);
        Log.i(TAG, "通知webview上传进度:" + localPath + " progress:" + progress);
        Map<String, Object> data = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, resultJson, null, true, null);
        WVCallBackContext.fireEvent(mWebView, UPLOAD_PROGRESS_EVENT_NAME, JSON.toJSONString(data));
    }

    @Override
    public void userChosedPhoto() {

    }

    @Override
    public void getPhotoFailed() {
        callback.error();
    }
}
