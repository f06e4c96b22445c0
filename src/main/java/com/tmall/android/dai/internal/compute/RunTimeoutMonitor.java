/*
 * On each call, checks every running compute task and handles each one past its run timeout. It
 * reports the timeout, puts the model on the blacklist, then stops the thread that runs it.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.Map;

public class RunTimeoutMonitor implements Runnable {
    @Override
    public void run() {
        //获取runing 任务, 遍历检查是否有运行超时的
        Map<ComputeThread, ComputeTask> runingTask = ComputeThreadMgr.getInstance().getRuningTask();
        if (null != runingTask) {
            for (Map.Entry<ComputeThread, ComputeTask> entry : runingTask.entrySet()) {
                ComputeThread thread = entry.getKey();
                ComputeTask task = runingTask.get(thread);
                //检查线程是否超时
                if (task.isRunTimeout()) {
                    // The model name is blacklisted before its thread is stopped.
                    LogUtil.logD("RunTimeoutMonitor", "模型" + task.modelName + "运行超时，线程"+thread.getName()+"将被杀");
                    //发起告警
                    Analytics.taskRunTimeout(task.modelName);
                    //模型加入黑名单
                    SdkContext.getInstance().getModelComputeService().addToBlackList(task.modelName);
                    //将线程停止
                    thread.stopThread();
                }
            }
        }
    }
}
