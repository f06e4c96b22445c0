/*
 * Lets a web page subscribe to and unsubscribe from screenshot notifications. Both actions pass
 * the page's model.key together with mContext to the observer API. On registration, the API gets a
 * listener whose onSuccess sends an empty success envelope on the captured callback.
 * Unregistration reports its outcome once, through the envelope's success flag. Any exception is
 * swallowed and the method returns false, as it also does for unknown actions.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi;
import com.milavan.wireless.components.hybrid.model.ScreenCaptureModel;

import java.util.HashMap;

public class CNHybridScreenCaptureUtils extends WVApiPlugin implements HybridScreenCaptureModule {

  /**
   * The one observer API used by both actions of this plugin instance.
   */
  private HybridScreenshotObserverApi mApi;

  public CNHybridScreenCaptureUtils() {
    mApi = new HybridScreenshotObserverApi();
  }

  @Override public boolean execute(String event, String param, final WVCallBackContext callBack) {
    try {
      // Parsed before the action is checked; a null model makes model.key throw, and the empty
      // catch turns that into a false return.
      final ScreenCaptureModel model = JSON.parseObject(param, ScreenCaptureModel.class);
      if ("registerScreenCaptureEvent".equals(event)) {
        mApi.registerContentObserver(mContext, model.key, new HybridScreenshotObserverApi.ScreenShotListener() {
          // The captured callback is used for each screenshot the observer reports, and the data
          // map sent is always empty.
          @Override public void onSuccess() {
            HashMap<String, Object> hashMap = new HashMap<>();
            String result = JSON.toJSONString(CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, hashMap, null, true, null));
            callBack.success(result);
          }

          @Override public void onFail() {

          }
        });

        return true;
      } else if ("unRegisterScreenCaptureEvent".equals(event)) {

        mApi.unregisterContentObserver(mContext, model.key, new HybridScreenshotObserverApi.UnRegisterListener() {
          @Override public void onSuccess() {
            String result = JSON.toJSONString(CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            callBack.success(result);
          }

          // Failure is still sent through success(), with the envelope's flag set to false, so the
          // page must read that flag rather than expect the error channel.
          @Override public void onFail() {
            String result = JSON.toJSONString(CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
            callBack.success(result);
          }
        });

        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

}
