/*
 * Opens a native photo upload page for a web page and relays its outcome. execute parses
 * bucketName and pathString from params, and jumpScannerPage routes to the photo page for a result
 * with request code PIC_PICK. onActivityResult turns the returned extras or the cancel state into
 * one payload sent through the callback kept from the last execute call.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.PhotoTakePackModel;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用拍照服务
 */
public class CNPicTakePackageUtils extends WVApiPlugin {
    private final String ACTION = "openTakePicturesActivity";
    /**
     * Request code used both when starting the page and when filtering results; the two must
     * match.
     */
    private final int PIC_PICK = 257;
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        // Saved before the action check, so even a non-matching action replaces the callback a
        // pending result will use.
        mCallback = callback;

        if (ACTION.equals(action)) {
            PhotoTakePackModel model = JSON.parseObject(params, PhotoTakePackModel.class);
            jumpScannerPage(model.bucketName, model.pathString);
            return true;
        }

        return false;
    }

    /**
     * 扫码员跳转图片上传页面
     */
    private void jumpScannerPage(String bucketName, String pathString) {
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", bucketName);
        bundle.putString("pathString", pathString);
        bundle.putString("comeFrom","H5");
        // Starting for a result is what lets onActivityResult receive PIC_PICK.
        Router.from(mContext).withExtras(bundle).forResult(PIC_PICK).toUri(GuoGuoRouterUrls.PHOTO_PICKUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or without a pending call, are not meant for this plugin.
        if (PIC_PICK != requestCode || mCallback == null) {
            return;
        }
        if (Activity.RESULT_OK == resultCode && intent != null) {
            // On RESULT_OK, missing extras fall back to false and 0 for the flags and to null for
            // the strings.
            callBack(intent.getBooleanExtra("isSuccess", false),
                    intent.getIntExtra("statusCode", 0),
                    intent.getStringExtra("errorMsg"),
                    intent.getStringExtra("storageUrl"),
                    intent.getStringExtra("mailNo"));
        } else {
            // Code 1 marks a user cancel. Code 2 covers any other result, including RESULT_OK
            // without an intent.
            if (resultCode == Activity.RESULT_CANCELED) {
                callBack(false, 1, "用户返回", "", "");
            } else {
                callBack(false, 2, "未知错误", "", "");
            }
        }
    }

    /**
     * Failures also go through success inside the same WEEX_HY_SUCCESS envelope, so the page must
     * read success and code to tell outcomes apart.
     */
    private void callBack(boolean success, int code, String errorMsg, String object, String mailNo) {
        Map<String, Object> attchData = new HashMap<>();
        attchData.put("success", success);
        attchData.put("code", code);
        attchData.put("errorMsg", errorMsg);
        attchData.put("url", object);
        attchData.put("mailNo", mailNo);

        String res = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, attchData, null, true, null));
        mCallback.success(res);
    }
}
