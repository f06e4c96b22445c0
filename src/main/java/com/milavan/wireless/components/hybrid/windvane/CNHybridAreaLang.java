/*
 * Lets a web page change the app's area and language settings or read the current ones.
 * settingChanged parses optional area and language objects and shows a toast naming the new area.
 * It then asks AccountSiteManager for a gray check on the area code. When that check reports back,
 * it reinitializes the site, notifies AreaLanguageUtil of the change and answers success.
 * gettingChanged returns the current area and language info as a JSON string.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.web.R;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.AreaLanguageEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.ToastUtil;

public class CNHybridAreaLang extends WVApiPlugin {

    private static final String ACTION_SETTING_CHANGED = "settingChanged";

    private static final String ACTION_GETTING_CHANGED = "gettingChanged";

    public CNHybridAreaLang() {
    }

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        if (ACTION_SETTING_CHANGED.equals(action)) {
            try {
                JSONObject rootJO = JSON.parseObject(params);
                AreaChoseEntity entity = null;
                LanguageChoseEntity languageEntity = null;
                JSONObject areaJO = rootJO.getJSONObject("area");
                JSONObject languageJO = rootJO.getJSONObject("language");
                String areaCode = null;

                // Each part is optional and converted on its own; a part that fails to convert is
                // left null instead of failing the whole call.
                if (languageJO != null) {
                    try {
                        languageEntity = languageJO.toJavaObject(LanguageChoseEntity.class);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                if (areaJO != null) {
                    try {
                        entity = areaJO.toJavaObject(AreaChoseEntity.class);
                        // areaCode stays null when the area is absent or fails to convert, and
                        // that null is what requestGrayCheck then receives.
                        areaCode = entity.areaCode;
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    if (entity != null) {
                        // The toast is shown before the gray check starts, with the area's name
                        // formatted into setting_changed_toast_text.
                        ToastUtil.show(MilavanApplication.getInstance(), MilavanApplication.getInstance().getResources().getString(R.string.setting_changed_toast_text, entity.name));
                    }
                }

                // Copied into final locals because entity and languageEntity are reassigned above,
                // so the anonymous listener cannot capture them directly.
                AreaChoseEntity finalAreaChoseEntity = entity;
                LanguageChoseEntity finalLanguageChoseEntity = languageEntity;
                // The page is answered only from this listener, so it hears nothing until the gray
                // check reports; the listener does not read the result string.
                AccountSiteManager.requestGrayCheck(mContext, areaCode, new AccountSiteManager.GrayResultListener() {
                    @Override
                    public void onResult(String result) {
                        AccountSiteManager.checkSiteAndInit();
                        AreaLanguageUtil.getInstance().notifyInfoChanged(finalAreaChoseEntity, finalLanguageChoseEntity);
                        callback.success();
                    }
                });


            } catch (Exception e) {
                // Top-level failures, such as params that are not a JSON object, are returned as
                // an error string with the exception message.
                callback.error("参数转换错误:" + e.getMessage());
            }
            return true;

        } else if (ACTION_GETTING_CHANGED.equals(action)) {
            JSONObject jsonObject = new JSONObject();
            // With no current info the reply is an empty JSON object rather than an error.
            AreaLanguageEntity entity = AreaLanguageUtil.getInstance().getCurrentAreaLangInfo();
            if (entity != null) {
                jsonObject.put("area", entity.areaInfo);
                jsonObject.put("language", entity.languageInfo);
            }
            callback.success(jsonObject.toJSONString());
            return true;
        }

        return false;
    }
}
