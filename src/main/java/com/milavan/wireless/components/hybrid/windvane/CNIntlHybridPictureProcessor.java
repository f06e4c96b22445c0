/*
 * Crops a picture for the "pictureMatting" bridge action and returns it to the web page as Base64.
 * The picture comes from a local file, decoded at once, or from a URL, loaded asynchronously
 * through ImageLoaderSupport. Both paths meet in handleBitmap. It crops by ratio coordinates,
 * encodes the result, can also save it to disk, and reports success or error on the same callback.
 * execute returns true whenever the callback will be or has been answered. It returns false for
 * other actions, when no context is set, or when neither a path nor a URL is given.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.hybrid.HybridPictureProcessorModule;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.Md5Util;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;
import java.util.Map;

public class CNIntlHybridPictureProcessor extends WVApiPlugin {
    private static final String TAG = "CNIntlHybridPictureProcessor";
    private static String ACTION_PICTURE_MATTING = "pictureMatting";

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        if (ACTION_PICTURE_MATTING.equals(action)) {
            try {
            // A parse failure, or a module whose coordinate fields are null, ends in the outer
            // catch, which reports the error and still returns true.
            final HybridPictureProcessorModule pictureMattingModule = JSONObject.parseObject(params, HybridPictureProcessorModule.class);
            if (!TextUtils.isEmpty(pictureMattingModule.pictureLocalPath)) {
                // decodeFile yields null for a missing or unreadable file, and handleBitmap then
                // answers "bitmap is null".
                Bitmap bitmap = BitmapFactory.decodeFile(pictureMattingModule.pictureLocalPath);
                handleBitmap(callback, bitmap, pictureMattingModule, params);
                return true;
            } else if (!TextUtils.isEmpty(pictureMattingModule.pictureUrl)) {
                // The URL path returns true before the image arrives, so the callback is answered
                // later from onCompleted or onFailed.
                ImageLoaderSupport.getInstance().loadImage(pictureMattingModule.pictureUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String imgUrl) {
                        try {
                            handleBitmap(callback, bitmap, pictureMattingModule, params);
                        } catch (Exception e) {
                            callback.error(e.getMessage());
                            MilavanLogger.e(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A download failure is both returned to the page and committed to the SLS
                        // failure log with the URL as extra info.
                        callback.error(throwable.getMessage());
                        Map<String, String> extInfo = new HashMap<>();
                        extInfo.put("pictureUrl", pictureMattingModule.pictureUrl);
                        CnintlSLSManager.getInstance().commitFailWithModule("CNPicture", "pictureMattingDownloadError", null, throwable.getMessage(), extInfo);
                    }
                });
                return true;
            }
            } catch (Exception e) {
                callback.error(e.getMessage());
                MilavanLogger.e(TAG, e.getMessage());
                return true;
            }
        }
        return false;
    }

    /**
     * Crops, Base64-encodes and optionally saves the bitmap, then wraps the data in the shared
     * success option map.
     */
    private void handleBitmap(WVCallBackContext callback, Bitmap bitmap, HybridPictureProcessorModule pictureMattingModule, String params) {
        if (bitmap != null) {
            Bitmap cropped = cropBitmap(bitmap, pictureMattingModule.coordinate.left.x, pictureMattingModule.coordinate.left.y, pictureMattingModule.coordinate.right.x, pictureMattingModule.coordinate.right.y);
            String base64 = BitmapUtils.convertBitmapToBase64(cropped);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("base64", base64);
            if (pictureMattingModule.isResultNeedSaveLocal) {
                // The file name is the MD5 of the raw params string, so identical requests reuse
                // the same file name.
                String md5 = Md5Util.md5(params);
                String localPath = BitmapUtils.saveBitmapToLocal(cropped, md5);
                jsonObject.put("localPath", localPath);
            }
            Map<String, Object> callBackOption = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, jsonObject, null, true, null);
            callback.success(JSON.toJSONString(callBackOption));
        } else {
            callback.error("bitmap is null");
        }
    }

    // Coordinates are ratios of the image size.
    private Bitmap cropBitmap(Bitmap bitmap, float leftRatio, float topRatio, float rightRatio, float bottomRatio) {
        // For example, 1000x800 with left (0.1, 0.25) and right (0.6, 0.75) gives left 100, top
        // 200, width 500, height 400; the int casts truncate. When right is not beyond left, the
        // width or height is zero or less and createBitmap throws.
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int left = (int) (imageWidth * leftRatio);
        int top = (int) (imageHeight * topRatio);
        int width = (int) (imageWidth * rightRatio) - left;
        int height = (int) (imageHeight * bottomRatio) - top;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
