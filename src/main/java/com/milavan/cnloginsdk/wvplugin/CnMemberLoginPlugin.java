/*
 * Handles two WindVane bridge actions from a web page. "ssoLogin" reads cnToken from the JSON
 * parameters, passes it to TokenManager.loginByToken, and then closes the hosting WebViewActivity.
 * "getAppKey" returns the AccountManager app key under "appKey". Any other action returns false,
 * which leaves the call unhandled.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.exception.TokenManager;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CnMemberLoginPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // The callback is never invoked here. If params is null, is not valid JSON or has no
        // cnToken, the login call is skipped but the page is still closed.
        if ("ssoLogin".equals(action)) {
            if (params != null) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String cnToken = jsonObject.getString("cnToken");
                    TokenManager.loginByToken(cnToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 关闭当前WebView
            if (this.mContext != null && this.mContext instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) this.mContext;
                webViewActivity.finish();
            }
            return true;
        } else if ("getAppKey".equals(action)) {
            String appId = AccountManager.getInstance().getAppKey();

            WVResult wvResult = new WVResult(WVResult.SUCCESS);
            wvResult.addData("appKey", appId);

            callback.success(wvResult);
            return true;
        }

        return false;
    }
}
