/*
 * Resolves display text for a template. args[0] names an Android string resource, and the optional
 * args[1] is either a JSON map from language code to fallback text or plain fallback text. The
 * resource text wins when it exists and is non-empty; otherwise the fallback, possibly null, is
 * returned.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.res.ResUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * dx根据当前的语言返回对应的文案
 */
public class LocalizedStringFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long EXPRESSION_ID = 8362858141978610313L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0) {
            return null;
        }
        String params = null;
        String languageMapStr = null;
        String defaultLocalizedStrJson = null;
        try {
            // A non-String first argument throws ClassCastException, which is swallowed and leaves
            // params null, so only the fallback can be returned.
            params = (String)args[0];
        } catch (Exception e) {
            e.getMessage();
        }
        if (args.length > 1) {
            try {
                languageMapStr = (String)args[1];
                JSONObject defaultLocalizedStr = JSONObject.parseObject(languageMapStr);
                String currentLangCode = AreaLanguageUtil.getInstance().getCurrentLangCode();
                // Example: with current code "fr" and map {"en":"Hi"}, there is no "fr" entry, so
                // "Hi" is used.
                if (defaultLocalizedStr.getString(currentLangCode) != null) {
                    defaultLocalizedStrJson = defaultLocalizedStr.getString(currentLangCode);
                } else {
                    defaultLocalizedStrJson = defaultLocalizedStr.getString("en");
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // When args[1] is not a JSON object, or has neither the current language nor "en", the
            // raw args[1] string itself becomes the fallback.
            if (TextUtils.isEmpty(defaultLocalizedStrJson)) {
                try {
                    defaultLocalizedStrJson = (String) args[1];
                } catch (Exception e1) {
                    e1.getMessage();
                }
            }
        }
        // Without a resource name the fallback is returned directly, with no resource lookup.
        if (TextUtils.isEmpty(params)) {
            return defaultLocalizedStrJson;
        }

        int resourceId = ResUtil.getResourceId(ResUtil.ResType.String, params);
        String templateResult = null;
        // Only a positive id is looked up; any other value leaves templateResult null, which
        // returns the fallback.
        if (resourceId > 0) {
            templateResult = MilavanApplication.getInstance().getResources().getString(resourceId);
        }
        if (TextUtils.isEmpty(templateResult)) {
            return defaultLocalizedStrJson;
        }
        return templateResult;
    }
}
