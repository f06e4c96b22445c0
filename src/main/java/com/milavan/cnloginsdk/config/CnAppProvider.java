package com.milavan.cnloginsdk.config;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The login SDK's app description: the sign-in SDK's provider plus the extra parameters the SDK
 * reports with a login (app version, protocol language and region).
 */
public class CnAppProvider extends DefaultTaobaoAppProvider {
    private final Map<String, String> extraParams = new HashMap<>();

    public void setExtraParam(String key, String value) {
        // A second value for the same key replaces the first.
        extraParams.put(key, value);
    }

    public Map<String, String> getExtraParams() {
        // The live map, not a copy: changes through it change the provider's params.
        return extraParams;
    }
}
