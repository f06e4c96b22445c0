package com.milavan.bifrost.jsbridge.config;

import com.milavan.wireless.ServiceLocator;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/** Bifrost's reads of Orange remote config, and its watch on namespaces. */
public class BifrostOrangeConfig {

    public static void registerListener(String[] nameSpaces, final BifrostOrangeChangeListener listener) {
        OrangeConfig.getInstance().registerListener(nameSpaces, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> args) {
                // Every update is passed on with the application from ServiceLocator.
                listener.onConfigUpdate(namespace, args, ServiceLocator.INSTANCE.getEnv().getApplication());
            }
        }, false);
    }

    public static String getConfig(String nameSpace, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(nameSpace, key, defaultValue);
    }
}
