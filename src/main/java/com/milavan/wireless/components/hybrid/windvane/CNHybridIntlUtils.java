/*
 * Reads and changes the app language for web pages. The chosen language is kept in SharedPreUtils
 * under KEY_LANGUAGE_SETTING_CACHE. "getCurrentSettingLanguage" returns that value, or the system
 * default language when none is stored. "setLanguage" stores a new value and applies it to the
 * context's resource configuration.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.res.Configuration;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CNHybridIntlUtils extends WVApiPlugin {

    private static final String ACTION_GET_CURRENT_SETTING_LANGUAGE = "getCurrentSettingLanguage";
    private static final String ACTION_SET_LANGUAGE = "setLanguage";

    /**
     * Public so other code can read the same cached setting; changing this key string loses any
     * stored choice.
     */
    public static final String KEY_LANGUAGE_SETTING_CACHE = "cache_language_setting";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (ACTION_GET_CURRENT_SETTING_LANGUAGE.equals(action)) {
            String language = SharedPreUtils.getInstance().getStringStorage(KEY_LANGUAGE_SETTING_CACHE);
            //如果没有语言设置缓存，则从系统locale获取
            if (TextUtils.isEmpty(language)) {
                language = Locale.getDefault().getLanguage();
            }
            Map data = new HashMap();
            data.put("languageSetting", language);
            String resultS = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
            wvCallBackContext.success(resultS);
            return true;
        } else if (ACTION_SET_LANGUAGE.equals(action)) {
            // Null params parse to null and get an error callback, and so do params without
            // "language".
            JSONObject jsonObject = JSON.parseObject(params);
            String language = jsonObject == null ? null : jsonObject.getString("language");
            if (language == null) {
                wvCallBackContext.error();
                return true;
            }
            SharedPreUtils.getInstance().saveStorage(KEY_LANGUAGE_SETTING_CACHE, language);
            // The configuration is changed in place and pushed back with the display metrics, e.g.
            // "en" becomes new Locale("en") for later resource lookups.
            Configuration config = mContext.getResources().getConfiguration();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            config.locale = new Locale(language);
            mContext.getResources().updateConfiguration(config, dm);
            String resultS = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            wvCallBackContext.success(resultS);
            return true;
        } else {
            return false;
        }
    }
}
