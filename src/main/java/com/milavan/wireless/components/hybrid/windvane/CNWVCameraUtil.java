/*
 * Serves the getPhoto action for a web page by driving a shared CameraTakePhotoUtil, then reports
 * outcomes through the CameraTakePhotoListener methods it implements. execute stores the callback,
 * creates the helper once with the first FragmentActivity host, and passes mode, maxSelect and
 * type from params. Activity results are forwarded to the helper, which calls back with local
 * paths, uploaded models, progress or failure. Results go to the callback of the latest execute
 * call, while upload progress is fired as an event into the web view.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.log.Logger;
import com.milavan.wireless.components.hybrid.HybridCameraModule;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;

import java.util.List;
import java.util.Map;

public class CNWVCameraUtil extends WVApiPlugin implements HybridCameraModule,CameraTakePhotoListener{
    private static final String TAG = CNWVCameraUtil.class.getSimpleName();
    /**
     * Built on the first execute that has a FragmentActivity host and reused afterwards, keeping
     * the activity it was first built with.
     */
    protected CameraTakePhotoUtil mCameraTakePhotoUtil;

    private WVCallBackContext callback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (null == mContext) {
            return false;
        }

        FragmentActivity activity = null;
        if(mContext instanceof FragmentActivity){
            activity = (FragmentActivity)mContext;
        }

        if(activity==null){
            return false;
        }

        // Kept for the listener methods; a later execute replaces it, so results go to the newest
        // caller.
        this.callback = callback;

        // Created even for unknown actions, so the helper exists before any result arrives.
        CameraTakePhotoUtil takePhotoUtil = initCameraTakePhotoUtil(activity);

        if ("getPhoto".equals(action)) {
            try{
                JSONObject paramsJson = JSONObject.parseObject(params);

                // Defaults: a missing or empty mode gives "both", a missing maxSelect gives 1, a
                // missing type gives "0"; {"maxSelect":3} yields both, 3 and "0".
                String mode = TextUtils.isEmpty(paramsJson.getString("mode"))?"both":paramsJson.getString("mode");
                int maxSelect = paramsJson.containsKey("maxSelect")?paramsJson.getInteger("maxSelect"):1;
                String type = paramsJson.containsKey("type")?paramsJson.getString("type"):"0";

                takePhotoUtil.handleMode(mode,maxSelect,type);
                return true;
            }catch (Exception e){
                Logger.w(TAG,e.getMessage());
            }
        }

        return false;
    }


    private CameraTakePhotoUtil initCameraTakePhotoUtil(Activity activity){
        if(mCameraTakePhotoUtil ==null){
            mCameraTakePhotoUtil = new CameraTakePhotoUtil(activity,this);
        }
        return mCameraTakePhotoUtil;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The helper is only created in execute; before that no result is meant for this plugin.
        if (mCameraTakePhotoUtil != null) {
            mCameraTakePhotoUtil.activityResult(requestCode,resultCode,intent);
        }
    }

    @Override
    public void getPhotoSuccess(String[] photoArray) {
        JSONObject data = new JSONObject();

        try {
            JSONArray images = new JSONArray();
            // Each path becomes an object with a localPath key, so two paths give an images array
            // of two entries.
            for(String item : photoArray){
                JSONObject imageObject = new JSONObject();
                imageObject.put("localPath",item);
                images.add(imageObject);
            }

            data.put("images",images);
        }catch (JSONException e){
            Logger.w(TAG,e.getMessage());
        }

        Logger.i(TAG,"选图完成:"+data.toJSONString());

        Map<String, Object> attchData = CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null);

        // The whole envelope from getCallBackOption is serialized and sent, with data as its
        // attached payload.
        callback.success(JSON.toJSONString(attchData));
    }

    @Override
    public void getPhotoCDNSuccess(List<CameraPhotoModel> models) {
        JSONObject data = new JSONObject();

        try {
            // The models are placed as they are and serialized by fastjson along with the envelope
            // below.
            data.put("images",models);

        }catch (JSONException e){
            Logger.w(TAG,e.getMessage());
        }

        Logger.i(TAG,"选图完成:"+data.toJSONString());

        Map<String, Object> attchData = CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null);

        callback.success(JSON.toJSONString(attchData));
    }

    @Override
    public void getPhotoFailed() {

       // Failure replies through error with no payload.
       callback.error();
    }

    /**
     * Nothing is sent when the user picks photos; the page hears only the later success or
     * failure.
     */
    @Override
    public void userChosedPhoto() {

    }

    @Override
    public void uploadProgress(String url,int progress) {
        JSONObject data = new JSONObject();
        data.put("localPath",url);
        data.put("progress",progress);

        Logger.i(TAG,"通知webview上传进度:"+url+" progress:"+progress);

        Map<String, Object> attchData = CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null);

        // Progress goes out as a web view event named by CNIntlHybridPictureUpload, not through
        // the callback. Each call sends one event carrying the path and its progress value.
        WVCallBackContext.fireEvent(mWebView,CNIntlHybridPictureUpload.UPLOAD_PROGRESS_EVENT_NAME, JSON.toJSONString(attchData));
    }
}
