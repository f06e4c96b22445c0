/*
 * Starts the native SCP framework at most once per process. The "edge_scp_framework_init" switch
 * set to exactly "1" skips the attempt entirely. Both entry points return 0 on every path.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

/**
 * SCP框架初始化工具类，仅初始化一次
 */
public class FrameworkInitializer {
    private static FrameworkInitializer instance = null;
    private boolean initialized = false;

    private FrameworkInitializer() {
    }

    public static FrameworkInitializer getInstance() {
        if (instance == null) {
            synchronized (FrameworkInitializer.class) {
                if (instance == null) {
                    instance = new FrameworkInitializer();
                }
            }
        }
        return instance;
    }

    public final int initIfEnabled() {
        String val = GlobalConfig.getGlobalSwitch("edge_scp_framework_init");
        // Only the exact value "1" disables init. Null, blank or any other text proceeds.
        boolean disabled = val != null && val.equals("1");
        if (disabled) {
            return 0;
        }
        return initOnce();
    }

    /**
     * Synchronized, so concurrent callers cannot both reach ScpFramework.init. The flag is set
     * even when init returned an error code, so no retry happens.
     */
    private synchronized int initOnce() {
        if (initialized) {
            return 0;
        }
        ScpFramework.init();
        initialized = true;
        return 0;
    }
}
