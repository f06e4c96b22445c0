/*
 * Runs on-device text recognition over images named by local file paths sent from a web page, and
 * returns the results through the WindVane callback. Each path in "localPaths" is decoded to a
 * bitmap and passed to the OCR engine singleton. The path is then paired with its result list. The
 * pairs are gathered under "images" and wrapped in the shared success envelope. A missing or empty
 * path list is rejected with an error, and any exception during parsing, decoding or recognition
 * is reported as an error while still returning true; unknown actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.ocr.OcrManager;

import java.util.List;

import unnamed.OcrResult;

public class CNHybridOCR extends WVApiPlugin {

    /**
     * OCR
     */
    private static final String ACTION_RECOGNIZE = "recognize";

    @Override
    public boolean execute(String action, String param, final WVCallBackContext wvCallBackContext) {
        if (ACTION_RECOGNIZE.equals(action)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                JSONArray localPathArray = null;
                if (jsonObject != null) {
                    // Params such as {"localPaths":["/a.jpg","/b.jpg"]} give two entries; a null
                    // params object leaves the array null and takes the error path below.
                    localPathArray = jsonObject.getJSONArray("localPaths");
                }

                if (localPathArray == null || localPathArray.isEmpty()) {
                    wvCallBackContext.error(new WVResult("参数错误"));
                    return true;
                }

                JSONObject ocrData = new JSONObject();
                JSONArray imagesArray = new JSONArray();
                // Images are processed one after another on the calling thread, so the reply waits
                // for every recognition to finish, and output order follows input order.
                for (int i = 0; i < localPathArray.size(); i++) {
                    String localPath = localPathArray.getString(i);
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    List<OcrResult> ocrResultList = OcrManager.getInstance(OcrManager.ENGINE_TYPE).recognize(bitmap);
                    JSONObject localPathOcr = new JSONObject();
                    localPathOcr.put("localPath", localPath);
                    // The result list is stored as is; fastjson serialises its elements when the
                    // envelope is turned into a string.
                    localPathOcr.put("resultList", ocrResultList);
                    imagesArray.add(localPathOcr);
                }
                ocrData.put("images", imagesArray);

                // Two paths produce data like
                // {"images":[{"localPath":"/a.jpg","resultList":[...]},{"localPath":"/b.jpg",...}]}
                // inside the success envelope.
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, ocrData, null, true, null)));
                wvCallBackContext.success();
                return true;
            } catch (Exception e) {
                wvCallBackContext.error(new WVResult("参数转换错误:" + e.getMessage()));
                return true;
            }

        }
        return false;
    }

}
