/*
 * Answers a synchronous page request for one configuration value. The JSON parameters are mapped
 * to ConfigCenterModel, its group name, key and default are passed to ConfigManager2.getConfig,
 * and the result is returned under "data".
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigManager2;

public class JsHybridOrangeModule extends JsHybridBaseModule {

    /**
     * Holds the model of the most recent request only; each getConfig call overwrites it.
     */
    private ConfigCenterModel mConfigCenterModel;

    @JSSyncHybrid
    public Map getConfig(String params) {
        try {
            mConfigCenterModel = JsonUtil.parseObject(params, ConfigCenterModel.class);
            // When parsing yields null or throws, the parameter-exception reply at the end is
            // returned instead.
            if (mConfigCenterModel != null) {
                String result = ConfigManager2.getInstance().getConfig(mConfigCenterModel.GroupName, mConfigCenterModel.key, mConfigCenterModel.defaultConfig);
                Map map = new HashMap();
                map.put("data", result);
                return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    @Override
    public String moduleName() {
        return "CNJSOrangeHybrid";
    }

}
