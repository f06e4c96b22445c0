package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.taobao.orange.OrangeConfig;

import java.util.Collections;

/**
 * Tells the config centre (Orange) which Lottie player version this app's animations are made for
 * (3.0, the first with the render modes that the pull-refresh header sets), so that remote configs
 * can hand out only animations it can render. Called once by OrangeInitJob.
 */
public class LottieVersionHelper {
    static final String NAMESPACE = "lottie_version_provider";
    static final String KEY_VERSION = "lottieVersion";
    /**
     * Raising this without a player that supports it would let remote configs hand out animations
     * that cannot be rendered.
     */
    static final String LOTTIE_VERSION = "3.0.0";

    public static void registerLottieVersionProvider() {
        OrangeConfig.getInstance().updateConfigs(NAMESPACE, Collections.singletonMap(KEY_VERSION, LOTTIE_VERSION));
    }
}
