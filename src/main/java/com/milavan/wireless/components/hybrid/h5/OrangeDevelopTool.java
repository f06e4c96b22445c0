package com.milavan.wireless.components.hybrid.h5;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The Orange debugging plugin that OrangeInitJob registers as "WVDevelopTool": a page can read
 * the configs of a namespace ("getConfigs", {namespace}) and override them ("updateConfigs",
 * {namespace, configs}); an override reaches the namespace's listeners as a config update does.
 */
public class OrangeDevelopTool extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Other actions return false, so WindVane treats them as not handled here.
        if (!"getConfigs".equals(action) && !"updateConfigs".equals(action)) {
            return false;
        }
        JSONObject args = params == null ? null : JSON.parseObject(params);
        String namespace = args == null ? null : args.getString("namespace");
        // A missing body or namespace is answered with PARAM_ERR, still returning true because the
        // action was handled.
        if (namespace == null) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return true;
        }
        if ("updateConfigs".equals(action)) {
            JSONObject configs = args.getJSONObject("configs");
            Map<String, String> values = new HashMap<>();
            if (configs != null) {
                // Each value is read as a string; missing configs send an empty map.
                for (String key : configs.keySet()) {
                    values.put(key, configs.getString(key));
                }
            }
            OrangeConfig.getInstance().updateConfigs(namespace, values);
        }
        // Both actions answer with the namespace's current configs as JSON, or {} if there are
        // none.
        Map<String, String> current = OrangeConfig.getInstance().getConfigs(namespace);
        callback.success(JSON.toJSONString(current == null ? new HashMap<String, String>() : current));
        return true;
    }
}
