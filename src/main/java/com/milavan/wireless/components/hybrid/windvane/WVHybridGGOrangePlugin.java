/*
 * Answers two WindVane bridge actions by parsing the JSON params into a ConfigCenterModel, reading
 * through HybridConfigCenterApi and replying with a success envelope built by
 * CNWXBaseIntrancetCallBack. getConfig looks up one key within a group, passing the caller's
 * defaultConfig along, and returns the result under "data". getGroupConfig returns a whole group's
 * config under "value". Any parse or lookup failure is printed and reported through
 * context.error().
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.intranet.library.util.CNWXBaseIntrancetCallBack;
import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;

import java.util.HashMap;

/**
 * 获取配置数据的Windvane插件
 * 负责解析"getConfig"和"getGroupConfig"方法的windvane调用
 */

public class WVHybridGGOrangePlugin extends WVApiPlugin {

    private final String GET_CONFIG_ACTION = "getConfig";
    private final String GET_GROUP_CONFIG = "getGroupConfig";

    private HybridConfigCenterApi mApi;
    /**
     * Overwritten on every call, so it holds only the params of the most recent request.
     */
    private ConfigCenterModel mConfigCenterModel;

    public WVHybridGGOrangePlugin() {
        mApi = new HybridConfigCenterApi();
    }

    /**
     * Returns true for every action, including ones it does not recognize. A failed request is
     * answered through context.error() rather than by returning false.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        if (GET_CONFIG_ACTION.equals(action)) {
            try {
                mConfigCenterModel = JSON.parseObject(params, ConfigCenterModel.class);
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("data", mApi.getConfig(mConfigCenterModel.GroupName, mConfigCenterModel.key, mConfigCenterModel.defaultConfig));
                context.success(JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, dataMap, "", true, null)));
            } catch (Exception e) {
                e.printStackTrace();
                context.error();
            }
        } else if (GET_GROUP_CONFIG.equals(action)) {
            try {
                mConfigCenterModel = JSON.parseObject(params, ConfigCenterModel.class);
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("value", mApi.getGroupConfig(mConfigCenterModel.GroupName));
                context.success(JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, dataMap, "", true, null)));
            } catch (Exception e) {
                e.printStackTrace();
                context.error();
            }
        }
        return true;
    }

}
