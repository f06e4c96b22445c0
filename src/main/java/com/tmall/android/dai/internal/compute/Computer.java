/*
 * Runs one model compute task through a fixed pipeline that subclasses complete by supplying
 * compute and destroy. run calls prepare (Python core check, then model file and resource sync),
 * then beforeComputer, then compute only if preparation succeeded, then afterComputer, then
 * destroy. afterComputer reports analytics, delivers the callback, records metrics and the model
 * status, and queues models triggered after this one. A single Result is carried and mutated
 * through every stage. The task timestamps queueTime, prepareTime, runTime, computeTime and
 * callbackTime are set in that order, so each stage can log its own duration.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.config.OrangeSwitchManager;
import com.tmall.android.dai.internal.downloader.Downloader;
import com.tmall.android.dai.internal.resource.ModelResourceManager;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.DAITaskExecutor;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelStatus;
import com.tmall.android.dai.model.DAIModelTrigger;
import com.tmall.android.dai.model.DAIModelTriggerAfterData;
import com.tmall.android.dai.model.DAIModelTriggerType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class Computer {
    private static final String TAG = "Computer";

    protected DAIModel model;
    /**
     * Mutable outcome shared by every pipeline stage; monitorOutput starts as an empty map so
     * later stages can add metrics to it.
     */
    public static class Result {
        public String bizName;      //python脚本即将执行业务名称
        public Map bizOutput;   //python执行结果
        public int errorCode;
        public String errrMsg;
        public String pyErrorMsg;  //python侧报错信息
        public Map<String, Double> monitorOutput = new HashMap<String, Double>();  //监控指标
        public boolean bSuccess = false;
        public boolean isExecuteScript = false;  //是否执行了python脚本
        public String nativeTraceDetail = null;
        public double nativeCost = 0.0;

        /**
         * Stores the trace and, when its last comma-separated item is a two-part SUM:value pair
         * (case-insensitive), parses the value into nativeCost: "a:1,b:2,SUM:3.5" gives 3.5, while
         * a last item "b:2" leaves 0.0. A non-numeric value makes Double.valueOf throw
         * NumberFormatException out of this setter.
         */
        public void setNativeTraceDetail(String nativeTraceDetail) {
            this.nativeTraceDetail = nativeTraceDetail;
            if (!TextUtils.isEmpty(nativeTraceDetail)) {
                String[] values = nativeTraceDetail.split(",");
                if (values != null && values.length > 0) {
                    String val = values[values.length - 1];
                    if (!TextUtils.isEmpty(val)) {
                        String[] sum = val.split(":");
                        if (sum != null && sum.length == 2 && "SUM".equalsIgnoreCase(sum[0])) {
                            this.nativeCost = Double.valueOf(sum[1]);
                        }
                    }
                }
            }
        }
    }

    public Computer(DAIModel model) {
        this.model = model;
    }

    public DAIModel getModel() {
        return model;
    }

    public String getModelName() {
        return model.getName();
    }

    /**
     * Checks run in a fixed order and the first failure returns at once with bSuccess false:
     * errorCode 216 if the Python core is not loaded, 203 if the model file sync fails, 208 if
     * resource preparation fails. The pending-update check runs first and never changes the
     * result.
     */
    public Computer.Result prepare(ComputeTask task){
        Result ret = new Result();
        ret.bSuccess = true;
        // prepareTime ends the queue wait, so the logged wait is prepareTime minus queueTime.
        task.prepareTime = System.currentTimeMillis();

        LogUtil.logDAndReport(TAG, "模型" + model.getName() + "等待耗时" + (task.prepareTime - task.queueTime) + "ms");

        //检查待更新对象
        checkTodoUpdateRegister();

        //python 虚机还没启动
        if (!SdkContext.getInstance().isPythonLoader()) {
            LogUtil.logDAndReport(TAG, "模型" + this.model.getName() + " Python Core未加载");
            ret.bSuccess = false;
            ret.errorCode = 216;
            return ret;
        }


        // The same manager is passed to the model file download and then used for resource
        // preparation.
        ModelResourceManager modelResourceManager = new ModelResourceManager(model);
        //检查一下模型文件
        boolean bModelFileProcessed = Downloader.getInstance().syncDownloadModelFile(model, true, modelResourceManager);
        if (!bModelFileProcessed) {
            LogUtil.logDAndReport(TAG, "模型" + this.model.getName() + " 模型文件check失败");
            ret.bSuccess = false;
            ret.errorCode = 203;
            return ret;
        }

        // Models with no resources skip this step and succeed once the model file is ready.
        if (model.getResource() != null && model.getResource().size() > 0){
            //检查模型的资源文件
            boolean bResProcessed = modelResourceManager.prepareResource();
            if (!bResProcessed) {
                LogUtil.logDAndReport(TAG, "模型" + this.model.getName() + " 模型资源文件check失败");
                ret.bSuccess = false;
                ret.errorCode = 208;
                return ret;
            }
        }

        return ret;
    }

    /**
     * Fetches the pending update for this model name, if any, and asynchronously re-downloads and
     * re-registers it only when its resource files fail their check. Any exception is logged and
     * swallowed so preparation goes on.
     */
    private void checkTodoUpdateRegister() {
        //是否存在资源更新任务
        try {
            final DAIModel updateModel = SdkContext.getInstance().getModelComputeService().getAndRemoveModel(getModelName());
            if (updateModel != null) {
                Runnable updateTask = new Runnable() {
                    @Override
                    public void run() {
                        // 资源文件校验不通过时重新下载并注册
                        if (!ModelResourceManager.checkModelResourceFile(updateModel)) {
                            LogUtil.logD(TAG, "current thread name:" + Thread.currentThread().getName());
                            boolean ret = Downloader.getInstance().syncDownloadModelResourceFile(updateModel, true, false);
                            if (ret) {
                                // Registration follows only a successful download; otherwise the
                                // update is logged and dropped.
                                SdkContext.getInstance().getModelComputeService().registerModelInternal(true, updateModel);
                            } else {
                                LogUtil.logE(TAG, "model update failed:model res download failed");
                            }
                        }
                    }
                };

                // With the degrade switch on, the update goes to the shared monitor thread instead
                // of the executor; if no monitor thread exists, it is not run.
                if (OrangeSwitchManager.getInstance().isDegradeToCommonThreadpool()) {
                    MonitorThread monitorThread = ComputeThreadMgr.getInstance().getMonitorThread();
                    if (monitorThread != null) {
                        monitorThread.executeTaskDelay(updateTask, 0);
                    }
                } else {
                    DAITaskExecutor.getInstance().submit(updateTask);
                }
            }
        } catch (Throwable t) {
            LogUtil.logE(TAG, "checkTodoUpdateRegister failed", t);
        }
    }

    /**
     * runTime minus prepareTime is the preparation cost. The internal extension entry is removed
     * from the caller's input map so compute never sees it.
     */
    public void beforeComputer(ComputeTask task, Result ret){
        task.runTime = System.currentTimeMillis();
        LogUtil.logDAndReport(TAG, "模型" + model.getName() + " 准备耗时:" + (task.runTime - task.prepareTime) + "ms");

        if (null != task.inputData) { //取出并移除内部扩展参数
            Object walleExtern = task.inputData.remove("__walle_inner_extend_args");
            if(null != walleExtern && walleExtern instanceof Map){
                // Because of string concatenation, a missing _walle_bizname key yields the text
                // "null", not a null bizName.
                ret.bizName = "" + ((Map)walleExtern).get("_walle_bizname");//兜底填充一下
            }
        }

        if(!ret.bSuccess){
            if (LogUtil.isLogDebugEnable()) {
                LogUtil.logModelAndReport(TAG, "模型" + model.getName() + " 模型准备异常");
            }
        }
    }

    /**
     * callbackTime is first set to computeTime and reset after the callback, so callback_time
     * measures only callback delivery. Runs after compute or after a failed prepare, and always
     * reports before delivering the callback.
     */
    public void afterComputer(ComputeTask task, Result ret){
        task.computeTime = System.currentTimeMillis();
        task.callbackTime =  task.computeTime;

        //计算运行时间
        LogUtil.logDAndReport(TAG, "模型" + this.model.getName() + " 执行耗时:" + (task.computeTime - task.runTime) + "ms"
                + ",总耗时:"+(task.computeTime - task.queueTime));

        if (ret != null) {
            //提交上报数据
            if (ret.bSuccess) {
                Analytics.commitSuccess("Business", "runModel");
            } else {
                DAIError error = new DAIError(ret.errorCode);
                Analytics.commitFail("Business", "runModel", String.valueOf(ret.errorCode), "modelName=" + this.model.getName() + "," + error.getMessage());
            }

            if (task.callback != null) {
                if (ret.bSuccess)
                    SdkContext.getInstance().getModelComputeService().notifyCallbackSuccess(task.async, task.callback, ret.bizOutput);
                else {
                    SdkContext.getInstance().getModelComputeService().notifyCallbackError(task.async, task.callback, new DAIError(ret.errorCode));
                }
            }

            // Example: queued 1000, prepared 1050, run 1080, computed 1200, called back 1210 give
            // queue_time 50, prepare_time 30, computer_time 120, callback_time 10, total_time 210.
            task.callbackTime = System.currentTimeMillis();
            if (null != ret.monitorOutput) {
                if (ret.bSuccess) {
                    ret.monitorOutput.put("succeeded_count", 1.0);
                    ret.monitorOutput.put("failed_count", 0.0);
                } else {
                    ret.monitorOutput.put("succeeded_count", 0.0);
                    ret.monitorOutput.put("failed_count", 1.0);
                }
                ret.monitorOutput.put("queue_time", (task.prepareTime - task.queueTime) * 1.0);
                ret.monitorOutput.put("prepare_time", (task.runTime - task.prepareTime) * 1.0);
                ret.monitorOutput.put("computer_time", (task.computeTime - task.runTime) * 1.0);
                ret.monitorOutput.put("callback_time", (task.callbackTime - task.computeTime) * 1.0);
                ret.monitorOutput.put("total_time", (task.callbackTime - task.queueTime) * 1.0);
                ret.monitorOutput.put("thread_level", (this.model.getRuningPriority() == DAIComputeService.TaskPriority.HIGH) ? 1.0 : 0.0);
                //执行了脚本才上报监控
                if (ret.isExecuteScript) {
                    Analytics.modelRunMonitor(this.model, ret);
                }
            } else {
                LogUtil.logD(TAG, "result == null, name:" + this.model.getName());
            }

            // Wrapped so an exception while building the status cannot stop the After triggers
            // below.
            try {
                DAIModelStatus modelStatus = new DAIModelStatus();

                modelStatus.success = ret.bSuccess;
                if (!ret.bSuccess) {
                    modelStatus.errorCode = ret.errorCode;
                    modelStatus.errorMsg = ret.errrMsg;
                }
                // Millisecond differences are multiplied by 1000, so a 50 ms queue wait becomes
                // 50000.
                modelStatus.scheduleTime = (task.prepareTime - task.queueTime) * 1000;
                modelStatus.prepareTime = (task.runTime - task.prepareTime) * 1000;
                modelStatus.executeTime = (task.computeTime - task.runTime) * 1000;
                modelStatus.postProcessTime = (task.callbackTime - task.computeTime) * 1000;
                modelStatus.totalRunTime = (task.callbackTime - task.queueTime) * 1000;
                modelStatus.input = task.inputData;
                modelStatus.output = ret.bizOutput;
                modelStatus.vmErrorMsg = ret.pyErrorMsg;
                modelStatus.lastRunTime = Util.formateMillisTimeToDateStr(task.prepareTime);

                model.setStatus(modelStatus);
            }catch (Exception e) {
                e.printStackTrace();
            }

            //检查被after唤醒的模型列表，重入异步执行队列
            Set<DAIModel> models = SdkContext.getInstance().getModelComputeService().getTriggerModels(DAIModelTriggerType.After);
            if (null != models && models.size() > 0) {
                for (DAIModel daiModel : models) {
                    if (TextUtils.equals(daiModel.getName(), this.model.getName())) {
                        continue;
                    }
                    for (DAIModelTrigger trigger : daiModel.getTriggers()) {
                        if (trigger.getType() == DAIModelTriggerType.After) {
                            if (TextUtils.equals(((DAIModelTriggerAfterData)trigger.getData()).getModelName(), this.model.getName())) {
                                //重入内部异步队列，以空词典参数提交执行
                                SdkContext.getInstance().getModelComputeService().addComputeTask(daiModel.getName(), null,null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Download-only tasks stop after beforeComputer and get no afterComputer, callback or destroy.
     * A compute exception marks ret failed and still reaches afterComputer, so the caller receives
     * an error; any other Throwable is printed and the remaining stages are skipped.
     */
    public void run(ComputeTask task){
        try {
            // 执行模型准备
            Computer.Result ret = prepare(task);
            //准备阶段 监控，回调
            beforeComputer(task, ret);
            // 当下载模型标记为true（仅下载模型）时，后续流程不执行，直接返回
            if (task.isDownloadOnly()) {
                LogUtil.logDAndReport(TAG, "model&res file prepare :" + ret.bSuccess);
                return;
            }
            // 准备成功才执行计算
            try {
                ret = ret.bSuccess ? compute(task, ret) : ret;
            } catch (Exception e) {
                LogUtil.logE(TAG, "compute failed", e);
                ret.bSuccess = false;
            }
            //环节回调，监控
            afterComputer(task, ret);
            //最后做一些清理处理
            destroy(task);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Called only when ret.bSuccess is true; the returned Result replaces the prepared one for
     * afterComputer.
     */
    public abstract Computer.Result compute(ComputeTask task, Result ret) throws Exception;

    /**
     * Runs after afterComputer for every task that is not download-only, unless an earlier stage
     * throws.
     */
    public abstract void destroy(ComputeTask task);


}
