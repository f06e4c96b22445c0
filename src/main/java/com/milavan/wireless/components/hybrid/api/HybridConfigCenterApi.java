/*
 * Thin wrapper over the OrangeConfig singleton that reads one key of a group with a fallback
 * default, or a whole group as a map.
 */
package com.milavan.wireless.components.hybrid.api;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class HybridConfigCenterApi {

    public String getConfig(String groupName, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
    }

    public Map<String, String> getGroupConfig(String groupName) {
        return OrangeConfig.getInstance().getConfigs(groupName);
    }


}
