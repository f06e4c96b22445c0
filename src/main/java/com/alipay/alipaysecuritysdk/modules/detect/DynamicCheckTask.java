/*
 * Runs one delayed local dynamic check on a worker thread. It waits about twenty seconds, builds a
 * model with command "2", passes it to the detector's static local check and logs any exception.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import com.alipay.alipaysecuritysdk.common.model.DynamicModel;

/**
 * 动态检测任务，延迟后执行本地检测
 */
final class DynamicCheckTask implements Runnable {
    /**
     * 延迟总时间
     */
    final int totalDelay;

    /**
     * 动态检测实例
     */
    final DynamicDetector detector;

    /**
     * 构造函数
     *
     * @param detector 动态检测对象
     */
    DynamicCheckTask(DynamicDetector detector) {
        this.detector = detector;
        // Delay in milliseconds. run() counts it down in 50 ms sleeps, so 20000 gives 400 sleeps
        // before the check starts.
        totalDelay = 20 * 1000;
    }

    /**
     * 执行动态检测任务
     */
    @Override
    public final void run() {
        try {
            int cost = totalDelay;
            while (cost > 0) {
                Thread.sleep(50);
                cost -= 50;
            }
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = "2";
            DynamicDetector.checkLocal(dynamicModel);
        } catch (Exception e) {
            SecLog.error("SEC_SDK-dynamic", e);
        }
    }
}
