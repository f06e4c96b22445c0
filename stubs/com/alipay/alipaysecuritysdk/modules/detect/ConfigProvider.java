// Stand-in for the Alipay security SDK's config provider (com.alipay.alipaysecuritysdk.modules.detect): the loaded
// server switches as JSON text.
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

import org.json.JSONObject;

final class ConfigProvider {
    static String getConfig() {
        return new JSONObject(GlobalConfig.SWITCHES).toString();
    }
}
