/*
 * Exposes account-site handling to web pages: whether the current site is a gray site, the app key
 * for the current stage, and a request to change the stored gray site. Each known action returns
 * true once handled, and any other action returns false. Site state is read and written only
 * through AccountSiteManager, which stores the chosen site and can reinitialize immediately.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.intranet.library.util.CNWXBaseIntrancetCallBack;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CNHybridAccountGraySupport extends WVApiPlugin {

    private static final String ACTION_GRAY_SITE = "isSupportGraySite";
    private static final String ACTION_APP_KEY_GET = "gettingAppkey";
    private static final String ACTION_CHANGE_ACCOUNT_SITE = "changeAccountSite";


    private static final String PARAM_SITE_78 = "78";
    private static final String PARAM_SITE_84 = "84";



    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (TextUtils.equals(ACTION_GRAY_SITE, action)) {
            if (AccountSiteManager.isGraySite()) {
                // The answer carries no payload; the page takes success as yes and error as no.
                callback.success();
            } else {
                callback.error();
            }
            return true;
        } else if (TextUtils.equals(ACTION_APP_KEY_GET, action)) {
            Map<String, String> resultMap = new HashMap<>();
            // The app key is looked up for the application's current stage and returned under
            // "appkey".
            resultMap.put("appkey", AppUtils.getAppkey(MilavanApplication.getInstance().getStage()));
            String result = JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, resultMap, "", true, null));
            callback.success(result);
            return true;
        }else if (TextUtils.equals(ACTION_CHANGE_ACCOUNT_SITE, action)) {
            try {
                JSONObject object = JSON.parseObject(params);
                String site = object.getString("site");
                String effectNow = object.getString("effectNow");
                // A change is applied only when site matches the value chosen by the last login:
                // "84" if the last login was on the gray site, otherwise "78". Any other value,
                // including a missing site, changes nothing but is still answered with success.
                if (TextUtils.equals(site,AccountSiteManager.isLastLoginGraySite()?PARAM_SITE_84:PARAM_SITE_78)){
                    // Site "78" is saved as graySiteType78; any other accepted value, which can
                    // only be "84" here, is saved as graySiteType84.
                    AccountSiteManager.saveGrayResult(TextUtils.equals(site,PARAM_SITE_78)?AccountSiteManager.graySiteType78:AccountSiteManager.graySiteType84);
                    // Only the exact string "true" triggers checkSiteChangeAndInit(true) now;
                    // otherwise this call only saves the result.
                    if(TextUtils.equals(effectNow, "true")) {
                        AccountSiteManager.checkSiteChangeAndInit(true);
                    }
                }
                callback.success();
            } catch (Exception e) {
                // A parse failure or a missing params object ends here, with an error naming the
                // exception message.
                callback.error(new WVResult("参数转换错误:" + e.getMessage()));
            }
            return true;
        }
        return false;
    }

}
