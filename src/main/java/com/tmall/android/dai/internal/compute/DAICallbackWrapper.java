/*
 * Wraps a caller callback so a compute task delivers at most one outcome. Whichever of onSuccess
 * or onError runs first sets the task's finish flag, and later calls return at once. Errors also
 * go to failure monitoring and, when debug logging is on, to a model report.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.LogUtil;

public class DAICallbackWrapper implements DAICallback {

    private static final String TAG = "DAICallbackWrapper";

    private ComputeTask computeTask;
    private DAICallback callback;

    public DAICallbackWrapper(ComputeTask task, DAICallback callback){
        this.computeTask = task;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... args) {
        try {
            //  如果已经执行回调，则不再执行
            if (computeTask.finish) {
                return;
            }
            computeTask.finish = true;

            if (callback != null) {
                callback.onSuccess(args);
            }

        }catch (Throwable t){
            LogUtil.logE(TAG, t.getMessage(), t);
        }
    }

    @Override
    public void onError(DAIError error) {
        try{
            // 已经执行了回调则不再执行callback返回
            if (computeTask.finish) {
                return;
            }
            computeTask.finish = true;
            if (callback != null) {
                try {
                    // The caller's exception is caught here so failure monitoring and the debug
                    // report still run.
                    callback.onError(error);

                }catch (Throwable t){
                    LogUtil.logE(TAG, t.getMessage(), t);
                }
            }
            // A null error skips the monitor report but still reaches the caller and the debug
            // report.
            if (error != null) {
                Analytics.monitorModelFailed(computeTask.modelName, "", error.errorCode, "");
            }
            //异常处理给与告警
            if (LogUtil.isLogDebugEnable()) {
                LogUtil.logModelAndReport(computeTask.modelName, "模型运行失败!", error);
            }
        }catch (Throwable t){
            LogUtil.logE(TAG, t.getMessage(), t);
        }
    }
}
