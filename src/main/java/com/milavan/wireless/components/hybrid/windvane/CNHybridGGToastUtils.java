/*
 * Shows a native toast when a page calls "showToast" with JSON holding content and a duration in
 * seconds. The toast appears only when the webview's context is an Activity; otherwise nothing is
 * shown and no callback is made.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.ToastUtil;

public class CNHybridGGToastUtils extends WVApiPlugin {

    private final String SHOWTOAST_ACTION = "showToast";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (SHOWTOAST_ACTION.equals(action)){
            if (wvCallBackContext.getWebview().getContext() instanceof Activity){
                String content = "";
                double timeInSeconds = 1.5D;
                // A parse or read failure is swallowed, so any field not yet read keeps its
                // default of empty content or 1.5 seconds.
                try {
                    JSONObject jsonObj = JSON.parseObject(params);
                    content = jsonObj.getString("content");
                    timeInSeconds = jsonObj.getDouble("timeInSeconds");
                }catch (Exception e){ }
                // Seconds become milliseconds and the fraction is dropped, e.g. 1.5 gives 1500 and
                // 2.0004 gives 2000.
                int toastDuration = (int) (timeInSeconds * 1000);
                ToastUtil.show(wvCallBackContext.getWebview().getContext(),content,toastDuration);
                wvCallBackContext.success();
            }
        }
        // True is returned for every action, so unknown actions are also reported as handled.
        return true;
    }
}
