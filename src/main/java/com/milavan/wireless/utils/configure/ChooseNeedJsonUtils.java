package com.milavan.wireless.utils.configure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.AreaLanguageUtil;

/**
 * Picks the part of a config that the app needs: a config may hold one variant a site, under the
 * current area code; then that variant is taken, else the config as it is.
 */
public class ChooseNeedJsonUtils {
    private static final ChooseNeedJsonUtils INSTANCE = new ChooseNeedJsonUtils();

    public static ChooseNeedJsonUtils getInstance() {
        return INSTANCE;
    }

    public String getNeedJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            JSONObject config = JSON.parseObject(json);
            String areaCode = AreaLanguageUtil.getInstance().getCurrentAreaCode();
            JSONObject variant = config == null || TextUtils.isEmpty(areaCode) ? null : config.getJSONObject(areaCode);
            return variant == null ? json : variant.toJSONString();
        } catch (Exception e) {
            return json;
        }
    }
}
