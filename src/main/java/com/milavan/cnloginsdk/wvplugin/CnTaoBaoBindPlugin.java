/*
 * Bridges the Taobao account-binding page to native code. "bindFinish" turns the page's result
 * into a local success or failure broadcast and can close the hosting WebViewActivity on success.
 * "getAuthCode" runs OAuth for the "taobao" site through AliMemberSDK's OauthService and returns
 * the auth code to the page. Other actions return false.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CnTaoBaoBindPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callBack) {
        if ("bindFinish".equals(action)) {
            // These defaults apply when params is null or cannot be parsed, so the result is a
            // failure broadcast with an empty errorMsg. The fields are read in order and reading
            // stops at the first one that is missing. For example, {"authResult":true} sends the
            // success broadcast, but closePage stays false and the page stays open.
            boolean authResult = false;
            String errorMsg = "";
            boolean closePage = false;
            if(params != null){
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    authResult = jsonObject.getBoolean("authResult");
                    errorMsg = jsonObject.getString("errorMsg");
                    closePage = jsonObject.getBoolean("closePage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (authResult) {
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_SUCCESS.name());
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);

                //绑定成功后按closePage关闭Webview
                if(closePage && this.mContext != null && this.mContext instanceof WebViewActivity) {
                    ((WebViewActivity) this.mContext).finish();
                }
            } else {
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_TAOBAO_BIND_FAILED.name());
                if (errorMsg != null) {
                    intent.putExtra("errorMsg", errorMsg);
                }
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            }
            return true;
        } else if ("getAuthCode".equals(action)) {
            // Every path answers success. "authCode" is added only when the OAuth map holds a
            // String under that key. An OAuth failure or a host that is not a WebViewActivity
            // returns a result without it, so the page must check for the key.
            if (this.mContext != null && this.mContext instanceof WebViewActivity) {
                WebViewActivity activity = (WebViewActivity) this.mContext;
                OauthService oauthService = AliMemberSDK.getService(OauthService.class);
                oauthService.oauth(activity, "taobao", new OauthCallback() {
                    @Override
                    public void onSuccess(String site, Map map) {
                        Object authCode = map.get("authCode");
                        if(authCode instanceof String){
                            WVResult wvResult = new WVResult(WVResult.SUCCESS);
                            wvResult.addData("authCode", authCode);
                            callBack.success(wvResult);
                        }else{
                            WVResult wvResult = new WVResult(WVResult.SUCCESS);
                            callBack.success(wvResult);
                        }

                    }

                    @Override
                    public void onFail(String site, int code, String message) {
                        WVResult wvResult = new WVResult(WVResult.SUCCESS);
                        callBack.success(wvResult);
                    }
                });
            } else {
                WVResult wvResult = new WVResult(WVResult.SUCCESS);
                callBack.success(wvResult);
            }
            return true;
        }
        return false;
    }
}
