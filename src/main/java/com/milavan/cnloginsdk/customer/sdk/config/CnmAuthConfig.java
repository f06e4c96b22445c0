package com.milavan.cnloginsdk.customer.sdk.config;

import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.taobao.android.sns4android.SNSPlatform;

/**
 * Starts the member's third-party authorisation: the trust-login SDK (Taobao) and the Alipay
 * sign-in config.
 */
public class CnmAuthConfig {
    /**
     * Volatile so an init on one thread is seen by initTaobaoAuthLogin on another.
     */
    private static volatile CnmAliSDKInitInfo aliSDKInitInfo;

    public static void init(CnmAliSDKInitInfo info) {
        aliSDKInitInfo = info;
    }

    /** Starts the trust-login SDK once init has named the context. */
    public static void initTaobaoAuthLogin() {
        // Before init, or with no context, this does nothing and reports nothing.
        if (aliSDKInitInfo != null && aliSDKInitInfo.getContext() != null) {
            CNSDKConfig.initAlimemberSdk(aliSDKInitInfo.getContext());
        }
    }

    public static void initAlipayInfoForLogin(CnmAlipayInitInfo info) {
        register(info);
    }

    /**
     * Same registration as initAlipayInfoForLogin; a null info is ignored.
     */
    public static void initAlipayInfo(CnmAlipayInitInfo info) {
        register(info);
    }

    private static void register(CnmAlipayInitInfo info) {
        if (info == null) {
            return;
        }
        com.taobao.android.sns4android.c config = new com.taobao.android.sns4android.c();
        config.app_id = info.getAppKey();
        config.pid = info.getPid();
        config.sign_type = info.getSignType();
        config.target_id = info.getTargetId();
        config.a = SNSPlatform.PLATFORM_ALIPAY;
        com.taobao.android.sns4android.b.a(config);
    }
}
