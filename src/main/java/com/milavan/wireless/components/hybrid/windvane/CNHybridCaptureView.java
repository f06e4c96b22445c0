/*
 * Handles the "captureView" bridge call by taking a screenshot of the web page and handing it to
 * HybridCaptureViewApi. The plugin context must be both an IBaseWebviewInterface and a
 * FragmentActivity, and the JSON params are parsed into a CaptureViewModel. Write-storage
 * permission is requested before anything else. Once it is granted, the browser content view is
 * captured and passed with the model to draw, whose callback answers the page with a success
 * payload carrying captureViewUrl or with an error. The callback context is kept in a field so the
 * later permission and draw callbacks can still reply, and onDestroy forwards page teardown to the
 * same api instance.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnintl.web.R;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.api.HybridCaptureViewApi;
import com.milavan.wireless.components.hybrid.model.CaptureViewModel;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.runtimepermission.PermissionRequest2;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ScreenShotsUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextDialogBuilder;

public class CNHybridCaptureView extends WVApiPlugin {

    /**
     * One api instance lives as long as the plugin, so onDestroy can release whatever draw started
     * on it.
     */
    private HybridCaptureViewApi mApi = new HybridCaptureViewApi();
    /**
     * Set by execute and read by every later callback; a second captureView call before the first
     * finishes replaces it, so only the newest caller is answered.
     */
    private WVCallBackContext mCallback;
    private final String ACTION = "captureView";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Without a context there is nothing to capture; returning false tells the bridge the
        // action was not handled.
        if (mContext == null) {
            return false;
        }

        IBaseWebviewInterface targetContext = null;
        if (mContext instanceof IBaseWebviewInterface) {
            targetContext = (IBaseWebviewInterface) mContext;
        }
        FragmentActivity activity = null;
        if (mContext instanceof FragmentActivity) {
            activity = (FragmentActivity) mContext;
        }
        // Both casts must succeed: the activity drives the permission request and the screenshot,
        // and the web view interface supplies the content view. Any other action name is also
        // rejected here.
        if (targetContext == null || activity == null || !ACTION.equals(action)) {
            return false;
        }
        // Params are parsed before the permission prompt so the model is ready when the grant
        // callback runs.
        CaptureViewModel model = JSONObject.parseObject(params, CaptureViewModel.class);
        mCallback = callback;
        requestPermissionBeforeCaptureView(activity, targetContext, model);
        return true;
    }

    private void requestPermissionBeforeCaptureView(final FragmentActivity activity, final IBaseWebviewInterface ibwi,
                                     final CaptureViewModel model) {
        // Exactly one of the three runnables runs once the request resolves; denied and never-ask
        // both end in an error with the same message, so the page cannot tell them apart.
        PermissionRequest2.with(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .rationale(PermissionRationUtil.getRationString(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mContext, PermissionRationUtil
                                .getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        mCallback.error(new WVResult("storage permission denied"));
                    }
                }).onGranted(new Runnable() {
            @Override
            public void run() {
                captureView(activity, ibwi, model);
            }
        }).onNeverAsk(new Runnable() {
            @Override
            public void run() {
                // Asking again cannot change a never-ask state, so a non-cancelable dialog offers
                // to open the system permission settings; the minor button has no listener and
                // only closes the dialog.
                IGuoguoDialog guoguoDialog = new TextDialogBuilder(mContext)
                        .setContent(PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .setDefaultMainButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_goto_setting),
                                new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(mContext);
                                    }
                                }).setCancelable(false).setDefaultMinorButton(MilavanApplication.getInstance().getString(R.string.cnintl_permission_cancel),
                                null).build();
                guoguoDialog.show();
                // The error is sent right after the dialog is shown, without waiting for the
                // user's choice.
                mCallback.error(new WVResult("storage permission denied"));
            }
        }).execute();
    }

    private void captureView(FragmentActivity activity, IBaseWebviewInterface ibwi, CaptureViewModel model) {
        Bitmap webView = ScreenShotsUtils.getScreenShotsBitmap(activity, ibwi.getBrowserContentView());
        if (webView == null) {
            return;
        }
        // draw turns the screenshot and model into a result string; onSuccess passes it to
        // returnData as the url, and onFail puts a fixed prefix before the api's message.
        mApi.draw(mContext, activity, model, webView, new HybridCaptureViewApi.CaptureCallback() {
            @Override
            public void onSuccess(String result) {
                returnData(result);
            }

            @Override
            public void onFail(String failMsg) {
                mCallback.error(new WVResult("参数转换错误:" + failMsg));
            }
        });
    }

    private void returnData(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("captureViewUrl", url);
        // Wraps the url in the shared callback envelope with WEEX_HY_SUCCESS status and the
        // success flag true, so a result "x" is sent as JSON built from the map {captureViewUrl:
        // "x"}.
        Map<String, Object> callBackOption = CNWXBaseCallBack.getCallBackOption(
                CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null);
        String successStr = JSON.toJSONString(callBackOption);
        mCallback.success(successStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the api drop work tied to the page once the hosting page goes away.
        mApi.onPageDestroy();
    }
}
