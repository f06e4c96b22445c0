/*
 * Collects metrics about model runs, downloads, data-channel requests and runtime exceptions, and
 * sends them as stat, counter, success and fail points under ANALYTICS_MODULE. Each stat point
 * must be registered with its dimension and measure names before it is committed. The
 * model_run_stat, model_exception_stat, download_stat and service_run_stat points register
 * themselves lazily on their first commit, guarded by static boolean flags; DownloadStat,
 * ModelRunStat and DataChannelStat are registered only through their public register methods. A
 * model result goes from modelRunMonitor to commitModuleRunStatNew, which commits model_run_stat
 * and then, in debug builds, posts a JSON summary through an mtop API on a background thread.
 * monitorTaskAndDisk checks queue length and disk use against configured thresholds at a sampled
 * interval and raises sdk_exception_alarm fail points.
 */
package com.tmall.android.dai.internal.util;

import android.content.Context;

import com.ali.alihadeviceevaluator.b;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.a_2;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.ta.utdid2.device.UTDevice;
import com.taobao.android.alinnpython.AliNNPython;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.WalleReporter;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.compute.Computer;
import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.datachannel.DataChannelRequest;
import com.tmall.android.dai.internal.datachannel.DataSender;
import com.tmall.android.dai.internal.datachannel.MtopApi;
import com.tmall.android.dai.internal.datachannel.ReadDataResponse;
import com.tmall.android.dai.model.DAIModel;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the private constructor stops anyone from creating an instance, so
 * all state is class-wide.
 */
public final class Analytics {

    /**
     * Codes 1 and 2 are sent by monitorTaskQueue, and codes 5 and 6 by monitorDiskQueue, as the
     * decimal string of the error code, for example "6".
     */
    public static final int HIGH_PRIORITY_QUEUE_TASK_COUNT_WARNING = 1;//线程队列警告错误码
    public static final int HIGH_PRIORITY_QUEUE_TASK_COUNT_CLEAR = 2;//线程队列清零错误码
    public static final int NORMAL_PRIORITY_QUEUE_TASK_COUNT_WARNING = 3;
    public static final int NORMAL_PRIORITY_QUEUE_TASK_COUNT_CLEAR = 4;
    public static final int DISK_USAGE_WARNING = 5;//磁盘占用警告错误码
    public static final int DISK_USAGE_CLEAR = 6;//磁盘占用清零错误码
    private static final int HA_SCHEDULE_FAILED = 1001;
    private static final int HTIME_COST_WARNIN = 1002;
    private static final int TIME_COST_TERMINATE = 1003;
    private static final int MEMORY_ALLOCATION_SIZE_WARNING = 1004;//内存占用警告错误码
    private static final int MEMORY_ALLOCATION_SIZE_TERMINATE = 1005;//内存占用终止错误码
    private static final int MEMORY_WATER_LEVEL_WARNING = 1006;
    private static final int MEMORY_WATER_LEVEL_TERMINATE = 1007;
    private static final int NETWORK_REQUEST_COUNT_WARNING = 1008;
    private static final int NETWORK_REQUEST_COUNT_TERMINATE = 1009;
    private static final int DATA_SERVICE_RW_COUNT_WARNING = 1010;
    private static final int DATA_SERVICE_RW_COUNT_TERMINATE = 1011;
    private static final int HA_TERMINATE = 1012;

    //业务异常
    public static final String TASK_WAIT_TIMTOUT = "task_wait_timeout";
    /**
     * Unlike the numeric codes above, these two strings are used as monitor point names by
     * taskRunTimeout and taskWaitTimeout.
     */
    public static final String TASK_RUN_TIMTOUT = "task_run_timeout";

    /**
     * Passed as the first argument to every register and commit call in this class, so all points
     * share one module.
     */
    private static final String ANALYTICS_MODULE = "";
    private static final String TAG = "Analytics";

    /**
     * Each flag records whether its stat point has been registered, so registration runs once per
     * process. The first three are set true just before their register method runs.
     * bRegisterServiceRunStat is set inside registerServiceRunStat instead.
     */
    private static boolean bRegisterModuleRunStatRun = false;
    private static boolean bRegisterServiceRunStat = false;
    private static boolean bmodelExceptionMonitorRegister = false;
    private static boolean bDownloadMonitorRegister = false;

    /**
     * 调试模式下运行结果上报api
     */
    public static MtopApi RESULT_SUBMIT =
            new MtopApi("mtop.taobao.etest.WalleTmqTask.ResultSubmit", "1.0", false, false, null,
                    ReadDataResponse.class);

    private Analytics() {

    }

    /**
     * 提交成功状态
     *
     * @param monitorPoint
     */
    public static void commitSuccess(String monitorPoint) {
        // Forwards the point with no extra argument; the next overload adds a caller-supplied arg
        // string.
        a_2.a_3.commitSuccess(ANALYTICS_MODULE, monitorPoint);
    }

    /**
     * 提交成功状态
     *
     * @param monitorPoint
     */
    public static void commitSuccess(String monitorPoint, String arg) {
        a_2.a_3.commitSuccess(ANALYTICS_MODULE, monitorPoint, arg);
    }

    /**
     * 提交失败状态
     *
     * @param monitorPoint
     */
    public static void commitFail(String monitorPoint, String errorCode, String errorMsg,
                                  String arg) {
        a_2.a_3.commitFail(ANALYTICS_MODULE, monitorPoint, errorCode, errorMsg, arg);
    }

    public static void commitFail(String monitorPoint, String errorCode, String errorMsg,
                                  String arg, boolean checkNetwork) {
        // When checkNetwork is true and the SDK context reports no connection, the failure is
        // dropped and nothing is committed. With false, this behaves like the four-string overload
        // above.
        if (checkNetwork && !Util.isNetworkConnected(SdkContext.getInstance().getContext())) {
            return;
        }
        a_2.a_3.commitFail(ANALYTICS_MODULE, monitorPoint, errorCode, errorMsg, arg);

    }

    /**
     * 提交失败状态
     *
     * @param monitorPoint
     */
    public static void commitFail(String monitorPoint, String errorCode, String errorMsg,
                                  boolean checkNetwork) {

        // Same network gate as the previous overload, but the commit carries no extra arg string.
        if (checkNetwork && !Util.isNetworkConnected(SdkContext.getInstance().getContext())) {
            return;
        }
        a_2.a_3.commitFail(ANALYTICS_MODULE, monitorPoint, errorCode, errorMsg);
    }

    /**
     * 更新计数器
     *
     * @param pointName
     * @param offset
     */
    public static void commitCounter(String pointName, String offset) {
        // The offset parameter is forwarded as a string argument, and the numeric value passed is
        // always the constant 1.0.
        a_2.b.a(ANALYTICS_MODULE, pointName, offset, 1.0);

    }

    /**
     * Declares the measures and dimensions of a stat point. The commitStat calls in this class
     * rely on their point having gone through here first, either lazily or through a public
     * register method.
     */
    public static void register(String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        a_2.a(ANALYTICS_MODULE, monitorPoint, measureSet, dimensionSet);
    }

    /**
     * 提交状态
     */
    public static void commitStat(String monitorPoint, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
        // Keys set on dimensionValueSet and measureValueSet are meant to match the names
        // registered for the same monitorPoint.
        a_2.d.a(ANALYTICS_MODULE, monitorPoint, dimensionValueSet, measureValueSet);
    }

    /**
     * Registers DownloadStat with eleven dimensions and four unbounded measures; no range is set
     * on any of them.
     */
    public static void registerDownloadStat() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("host");
        dimensionSet.addDimension("https");
        dimensionSet.addDimension("size");
        dimensionSet.addDimension("net");
        dimensionSet.addDimension("url");
        dimensionSet.addDimension("range");
        dimensionSet.addDimension("retry");
        dimensionSet.addDimension("success");
        dimensionSet.addDimension("error_code");
        dimensionSet.addDimension("error_msg");
        dimensionSet.addDimension("");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("connectTime");
        measureSet.addMeasure("downloadTime");
        measureSet.addMeasure("speed");
        measureSet.addMeasure("traffic");

        Analytics.register("DownloadStat", measureSet, dimensionSet);

    }

    /**
     * Only runTime is measured. Its Measure declares a range of 0 to 120000, in whatever unit
     * callers pass to commitModelStat.
     */
    public static void registerModelStat() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("name");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("net");
        dimensionSet.addDimension("success");
        dimensionSet.addDimension("error_code");
        dimensionSet.addDimension("error_msg");

        MeasureSet measureSet = MeasureSet.create();
        Measure runTimeMeasure = new Measure("runTime");
        runTimeMeasure.setRange(0d, 120000d);
        measureSet.addMeasure(runTimeMeasure);

        Analytics.register("ModelRunStat", measureSet, dimensionSet);
    }

    /**
     * A null model returns before anything is built or committed. A null error means success:
     * success "true", error_code "0" and an empty message. For example, an error with errorCode 3
     * gives success "false", error_code "3" and its message.
     */
    public static void commitModelStat(DAIModel model, DAIError error, long runTime) {
        if (model == null) {
            return;
        }
        String netName = "";
        // Any exception from the network-name lookup is swallowed and the initial value is kept,
        // so a lookup failure never stops the commit.
        try {
            netName = com.alibaba.analytics.core.network.NetworkUtil.aF();
        } catch (Exception e) {
        }

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("name", model.getName());
        dimensionValueSet.setValue("", model.getFileMd5());
        dimensionValueSet.setValue("net", netName);
        dimensionValueSet.setValue("success", error == null ? "true" : "false");
        dimensionValueSet.setValue("error_code", error == null ? "0" : String.valueOf(error.errorCode));
        dimensionValueSet.setValue("error_msg", error != null ? error.getMessage() : "");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("runTime", runTime);

        Analytics.commitStat("ModelRunStat", dimensionValueSet, measureValueSet);
    }

    /**
     * Same dimension layout as ModelRunStat, with source and command added. Here runTime is
     * registered without a range.
     */
    public static void registerDataChannelStat() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("name");
        dimensionSet.addDimension("source");
        dimensionSet.addDimension("command");
        dimensionSet.addDimension("net");
        dimensionSet.addDimension("success");
        dimensionSet.addDimension("error_code");
        dimensionSet.addDimension("error_msg");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("runTime");

        Analytics.register("DataChannelStat", measureSet, dimensionSet);
    }


    /**
     * Returns early on a null request. source goes through String.valueOf, so it becomes text
     * whatever its type. The success and error fields follow the same null-error rule as
     * commitModelStat.
     */
    public static void commitDataChannelStat(DataChannelRequest request, DAIError error, long runTime) {
        if (request == null) {
            return;
        }
        String netName = "";
        try {
            netName = com.alibaba.analytics.core.network.NetworkUtil.aF();
        } catch (Exception e) {
        }

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("name", request.modelName);
        dimensionValueSet.setValue("source", String.valueOf(request.source));
        dimensionValueSet.setValue("command", request.command);
        dimensionValueSet.setValue("net", netName);
        dimensionValueSet.setValue("success", error == null ? "true" : "false");
        dimensionValueSet.setValue("error_code", error == null ? "0" : String.valueOf(error.errorCode));
        dimensionValueSet.setValue("error_msg", error != null ? error.getMessage() : "");

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("runTime", runTime);

        Analytics.commitStat("DataChannelStat", dimensionValueSet, measureValueSet);
    }

    /**
     * Builds the schema for model_run_stat. The phase timings queue, prepare, execute and
     * postprocess are bounded to 0 to 120000, total_time to 0 to 300000 and thread_level to 0 to
     * 100. The remaining measures have no range.
     */
    private static void registerModelRunStatNew() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("script_type");
        dimensionSet.addDimension("sdk_version");
        dimensionSet.addDimension("model_name");
        dimensionSet.addDimension("deploy_id");
        dimensionSet.addDimension("extend_arg1");
        dimensionSet.addDimension("error_code");
        dimensionSet.addDimension("high_available_level");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("priority");
        dimensionSet.addDimension("python_version");
        dimensionSet.addDimension("native_trace");


        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("succeeded_count"));
        measureSet.addMeasure(new Measure("failed_count"));
        measureSet.addMeasure(new Measure("time_cost"));

        measureSet.addMeasure(new Measure("memory_water_level"));
        measureSet.addMeasure(new Measure("memory_usage"));

        measureSet.addMeasure(new Measure("network_request_count"));
        measureSet.addMeasure(new Measure("data_service_rw_count"));
        measureSet.addMeasure(new Measure("cpu_usage"));
        measureSet.addMeasure(new Measure("cpu_water_level"));

        Measure queueTimeMeasure = new Measure("queue_time");
        queueTimeMeasure.setRange(0D, 120000D);
        measureSet.addMeasure(queueTimeMeasure);

        Measure prepareTimeMeasure = new Measure("prepare_time");
        prepareTimeMeasure.setRange(0D, 120000D);
        measureSet.addMeasure(prepareTimeMeasure);

        Measure executeTimeMeasure = new Measure("execute_time");
        executeTimeMeasure.setRange(0D, 120000D);
        measureSet.addMeasure(executeTimeMeasure);

        Measure postProcessTimeMeasure = new Measure("postprocess_time");
        postProcessTimeMeasure.setRange(0D, 120000D);
        measureSet.addMeasure(postProcessTimeMeasure);

        Measure totalTimeMeasure = new Measure("total_time");
        totalTimeMeasure.setRange(0D, 300000D);
        measureSet.addMeasure(totalTimeMeasure);

        Measure levelMeasure = new Measure("thread_level");
        levelMeasure.setRange(0D, 100D);
        measureSet.addMeasure(levelMeasure);
        measureSet.addMeasure(new Measure("system_cpu_usage"));
        measureSet.addMeasure(new Measure("system_memory_usage"));
        measureSet.addMeasure(new Measure("system_memory_capacity"));
        measureSet.addMeasure(new Measure("native_time"));


        Analytics.register("model_run_stat", measureSet, dimensionSet);
    }

    /**
     * 模型运行报表
     *
     * @param model
     * @param result
     */
    public static void commitModuleRunStatNew(DAIModel model, Computer.Result result) {
        // Registration runs lazily on the first call. The whole body sits in a Throwable catch, so
        // a null model, result or monitorOutput, or any library failure, is printed and swallowed.
        // Because commitToMTop is the last step inside the try, it is skipped whenever anything
        // earlier throws.
        try {
            if (!bRegisterModuleRunStatRun) {
                bRegisterModuleRunStatRun = true;
                registerModelRunStatNew();
            }

            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue("script_type", "python");
            // The SDK version dimension is a fixed literal, not read from any build setting.
            dvs.setValue("sdk_version", "1.4.6");
            dvs.setValue("model_name", model.getName());
            dvs.setValue("extend_arg1", model.getExtendArg1());
            // Concatenation turns the int code into text, for example 0 becomes "0".
            dvs.setValue("error_code", result.errorCode + "");
            // Only TaskPriority.HIGH maps to "1"; every other priority, including null, maps to
            // "0".
            dvs.setValue("priority", model.getRuningPriority() == DAIComputeService.TaskPriority.HIGH ? "1" : "0");
            // This dimension and python_version both come from the same engine check: a new engine
            // gives "new" and "1", otherwise "old" and "0".
            dvs.setValue("high_available_level", AliNNPython.isNewPythonEngine() ?"new" : "old");
            dvs.setValue("python_version", AliNNPython.isNewPythonEngine() ?"1" : "0");
            // A null trace is replaced before setValue so the dimension never receives null.
            dvs.setValue("native_trace", result.nativeTraceDetail == null ? "":result.nativeTraceDetail);

            dvs.setValue("", "" + result.bizName);

            Map<String,Double> mvs = new HashMap<>();

            // Each value is looked up by name in monitorOutput. A missing key puts null into the
            // map rather than skipping the measure.
            mvs.put("succeeded_count", result.monitorOutput.get("succeeded_count"));
            mvs.put("failed_count", result.monitorOutput.get("failed_count"));
            mvs.put("time_cost", result.monitorOutput.get("time_cost"));
            mvs.put("memory_water_level", result.monitorOutput.get("memory_water_level"));
            mvs.put("memory_usage", result.monitorOutput.get("memory_usage"));
            mvs.put("network_request_count", result.monitorOutput.get("network_request_count"));
            mvs.put("data_service_rw_count", result.monitorOutput.get("data_service_rw_count"));
            mvs.put("cpu_usage", result.monitorOutput.get("cpu_usage"));
            mvs.put("cpu_water_level", result.monitorOutput.get("cpu_water_level"));

            mvs.put("queue_time", result.monitorOutput.get("queue_time"));
            mvs.put("prepare_time", result.monitorOutput.get("prepare_time"));
            // Two measures take their values from differently named keys: execute_time reads
            // computer_time here, and postprocess_time below reads callback_time.
            mvs.put("execute_time", result.monitorOutput.get("computer_time"));
            // native_time comes from the result's nativeCost field, not from monitorOutput.
            mvs.put("native_time", result.nativeCost);

            // The value is widened to double so it fits the Map<String, Double> measure map.
            mvs.put("system_cpu_usage", (double)(b.a().a_7().aw));
            // Both system memory measures are committed as a fixed 0.
            mvs.put("system_memory_usage", 0D);
            mvs.put("system_memory_capacity", 0D);

            mvs.put("postprocess_time", result.monitorOutput.get("callback_time"));
            mvs.put("total_time", result.monitorOutput.get("total_time"));

            mvs.put("thread_level", result.monitorOutput.get("thread_level"));

            // The map is turned into a MeasureValueSet only after every key is filled, so the log
            // line below shows exactly what is committed.
            MeasureValueSet mvSet = MeasureValueSet.create(mvs);


            LogUtil.logD(TAG, "[commitModuleRunStatNew] dvs:" + dvs.getMap() + "" + mvs);
            Analytics.commitStat("model_run_stat", dvs, mvSet);


           // Runs after the stat commit; it returns at once unless the app is in debug mode.
           commitToMTop(model,result);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers model_exception_stat. Only queue_time has a range (0 to 120000); the resource
     * measures are unbounded.
     */
    private static void registerModelExceptionMonitor() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("model_name");
        dimensionSet.addDimension("exception_type");
        dimensionSet.addDimension("exception_level");
        dimensionSet.addDimension("deploy_id");
        dimensionSet.addDimension("high_available_level");
        dimensionSet.addDimension("extend_arg1");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("memory_water_level"));
        measureSet.addMeasure(new Measure("memory_usage"));
        measureSet.addMeasure(new Measure("cpu_usage"));
        measureSet.addMeasure(new Measure("cpu_water_level"));
        measureSet.addMeasure(new Measure("time_cost"));
        measureSet.addMeasure(new Measure("network_request_count"));
        measureSet.addMeasure(new Measure("data_service_rw_count"));
        Measure queueTimeMeasure = new Measure("queue_time");
        queueTimeMeasure.setRange(0D, 120000D);
        measureSet.addMeasure(queueTimeMeasure);

        Analytics.register("model_exception_stat", measureSet, dimensionSet);
    }

    /**
     * Registers lazily on the first call. monitorOutput values are cast to Double, so a value of
     * another type throws a ClassCastException, which the catch below prints, and nothing is
     * committed. An absent key yields null. For the dimensions, String.valueOf turns a missing
     * exception_type or exception_level into the text "null".
     */
    public static void modelExceptionMonitor(DAIModel model, Map<String,Object> monitorOutput) {
        try{
            if(!bmodelExceptionMonitorRegister) {
                bmodelExceptionMonitorRegister = true;
                registerModelExceptionMonitor();
            }

            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue("model_name", model.getName());
            dvs.setValue("exception_type", String.valueOf(monitorOutput.get("exception_type")));
            dvs.setValue("exception_level",String.valueOf(monitorOutput.get("exception_level")));
            dvs.setValue("extend_arg1",model.getExtendArg1());
            // Concatenating with a string makes the field's value text whatever its type.
            dvs.setValue("high_available_level", "" + b.a().a_9().deviceLevel);

            Map<String , Double> mvs = new HashMap<>();
            mvs.put("memory_water_level", (Double) monitorOutput.get("memory_water_level"));
            mvs.put("memory_usage", (Double) monitorOutput.get("memory_usage"));
            mvs.put("cpu_usage", (Double) monitorOutput.get("cpu_usage"));
            mvs.put("cpu_water_level", (Double) monitorOutput.get("cpu_water_level"));
            mvs.put("time_cost", (Double) monitorOutput.get("time_cost"));
            mvs.put("network_request_count", (Double) monitorOutput.get("network_request_count"));
            mvs.put("data_service_rw_count", (Double) monitorOutput.get("data_service_rw_count"));
            mvs.put("queue_time", (Double) monitorOutput.get("queue_time"));


            MeasureValueSet mvSet = MeasureValueSet.create(mvs);

            LogUtil.logD(TAG, "[modelExceptionMonitor] dvs:" + dvs.getMap() + "" + mvs);
            Analytics.commitStat("model_exception_stat", dvs, mvSet);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers download_stat with three measures: the two counts and time_cost, none of them
     * bounded.
     */
    private static void registerDownloadMonitor() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("sdk_version");
        dimensionSet.addDimension("resource_type");
        dimensionSet.addDimension("resource_name");
        dimensionSet.addDimension("resource_url");
        dimensionSet.addDimension("deploy_id");
        dimensionSet.addDimension("extend_arg1");
        dimensionSet.addDimension("error_code");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("succeeded_count"));
        measureSet.addMeasure(new Measure("failed_count"));
        measureSet.addMeasure(new Measure("time_cost"));

        Analytics.register("download_stat", measureSet, dimensionSet);
    }
    /**
     * Every dimension is built by string concatenation, so a missing key shows up as "null"
     * instead of throwing. The succeeded_count and failed_count measures are added only when their
     * keys exist, so a success report can carry just succeeded_count. time_cost is always put and
     * becomes null when absent. error_code is set to a constant, never read from monitorOutput.
     */
    public static void downloadMonitor(Map<String,Object> monitorOutput) {
        try {
            if(!bDownloadMonitorRegister) {
                bDownloadMonitorRegister = true;
                registerDownloadMonitor();
            }

            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue("sdk_version","1.4.6");
            dvs.setValue("resource_type",""+monitorOutput.get("resource_type"));
            dvs.setValue("resource_name",""+monitorOutput.get("resource_name"));
            dvs.setValue("resource_url",""+monitorOutput.get("resource_url"));
            dvs.setValue("deploy_id",""+monitorOutput.get("deploy_id"));
            dvs.setValue("extend_arg1",""+monitorOutput.get("extend_arg1"));
            dvs.setValue("error_code","");


            Map<String , Double> mvs = new HashMap<>();
            if(monitorOutput.containsKey("succeeded_count")) {
                // The cast throws ClassCastException if the value is not a Double; the outer catch
                // swallows it and the point is not committed.
                mvs.put("succeeded_count", (Double) monitorOutput.get("succeeded_count"));
            }
            if(monitorOutput.containsKey("failed_count")) {
                mvs.put("failed_count", (Double) monitorOutput.get("failed_count"));
            }
            mvs.put("time_cost", (Double) monitorOutput.get("time_cost"));


            MeasureValueSet mvSet = MeasureValueSet.create(mvs);
            LogUtil.logD(TAG, "[downloadMonitor] dvs:" + dvs.getMap() + "" + mvs);
            Analytics.commitStat("download_stat", dvs, mvSet);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 正常运行，统计等信息采集
     *
     * @param model
     * @param result
     */
    public static void modelRunMonitor(DAIModel model, Computer.Result result) {

        if (result == null) {
            return;
        }

        try {
            if (result.monitorOutput == null) {
                return;
            }

            // The whole stat commit and debug submit happen here; the reads that follow do not
            // affect what gets committed.
            commitModuleRunStatNew(model, result);

            Double time_cost = result.monitorOutput.get("computer_time");
            Double memory_allocation_size = result.monitorOutput.get("memory_allocation_size");
            Double network_request_count = result.monitorOutput.get("network_request_count");
            Double data_service_rw_count = result.monitorOutput.get("data_service_rw_count");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * argsObj is serialized with toString, and a null argsObj passes null. The serialized args,
     * the code and the message go, in that order, to the four-string commitFail under
     * python_exception_alarm. Any exception is printed and swallowed.
     */
    public static void pythonExceptionMonitor(String errorCode,String errMsg,JSONObject argsObj){
        try {

            String args = argsObj != null ? argsObj.toString():null;
            LogUtil.logD(TAG, "[pythonExceptionMonitor] errorCode:"+errorCode+" ,errMsg:"+errMsg + " argsObj:"+argsObj);
            Analytics.commitFail("python_exception_alarm", args, errorCode, errMsg);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Same flow as pythonExceptionMonitor but under sdk_exception_alarm. monitorDiskQueue and
     * monitorTaskQueue report through it.
     */
    public static void sdkExceptionMonitor(String errorCode,String errMsg,JSONObject argsObj){
        try {

            String args = argsObj != null ? argsObj.toString():null;

            LogUtil.logD(TAG, "[sdkExceptionMonitor] errorCode:"+errorCode+" ,errMsg:"+errMsg + " argsObj:"+argsObj);
            Analytics.commitFail("sdk_exception_alarm", args, errorCode, errMsg);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run only when count is a multiple of sdkMonitorIntervalBaseOnQueuedTaskCount. For
     * example, with an interval of 50, counts 50 and 100 trigger it, and so does 0, since 0 % 50
     * == 0. A null config or an interval of 0 or less turns sampling off; the positivity test also
     * keeps the modulo from dividing by zero.
     */
    public static void monitorTaskAndDisk(int count,int computeTaskCount,Config.SdkResourceCtrlConfig sdkResourceCtrlConfig) {
        if(sdkResourceCtrlConfig!=null && sdkResourceCtrlConfig.sdkMonitorIntervalBaseOnQueuedTaskCount>0 && count % sdkResourceCtrlConfig.sdkMonitorIntervalBaseOnQueuedTaskCount == 0) {
            monitorTaskQueue(computeTaskCount,sdkResourceCtrlConfig);
            monitorDiskQueue(sdkResourceCtrlConfig);
        }

    }

    /**
     * Nothing is reported unless the directory size exceeds diskUsageWarning. Above that, a size
     * over diskUsageClear sends code "6", otherwise "5". For example, with warning 100 and clear
     * 200, a size of 150 sends "5" and 250 sends "6". If the JSON put fails, the exception is
     * printed and args is sent without disk_usage.
     */
    private static void monitorDiskQueue(Config.SdkResourceCtrlConfig sdkResourceCtrlConfig) {
        long size = FileSystem.getDaiFileSize();
        if(size > sdkResourceCtrlConfig.diskUsageWarning) {
            JSONObject args = new JSONObject();
            try {
                args.put("disk_usage",size);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String errorCode = "";//工作目录占用空间过大
            String errMsg = "";
            if(size > sdkResourceCtrlConfig.diskUsageClear) {
                errorCode = DISK_USAGE_CLEAR + "";
            }else if(size > sdkResourceCtrlConfig.diskUsageWarning) {
                errorCode = DISK_USAGE_WARNING + "";
            }
            sdkExceptionMonitor(errorCode,errMsg,args);
        }
    }

    /**
     * Nothing is reported unless computeTaskCount exceeds normalPriorityQueueTaskCountWarning. A
     * count also above normalPriorityQueueTaskCountClear sends code "2" with its message,
     * otherwise "1". For example, with warning 10 and clear 30, a count of 20 sends "1" and 40
     * sends "2". The count itself goes in args.
     */
    private static void monitorTaskQueue(int computeTaskCount, Config.SdkResourceCtrlConfig sdkResourceCtrlConfig) {
        if(computeTaskCount > sdkResourceCtrlConfig.normalPriorityQueueTaskCountWarning) {

            JSONObject args = new JSONObject();
            try {
                args.put("high_priority_queue_task_count_warning",computeTaskCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String errCode = "";
            String errMsg = "";
            if(computeTaskCount > sdkResourceCtrlConfig.normalPriorityQueueTaskCountClear) {
                errCode = HIGH_PRIORITY_QUEUE_TASK_COUNT_CLEAR + "";
                errMsg = "EC_SDK_HIGH_PRIORITY_QUEUE_TASK_COUNT_CLEAR";
            }else if(computeTaskCount > sdkResourceCtrlConfig.normalPriorityQueueTaskCountWarning) {
                errCode = HIGH_PRIORITY_QUEUE_TASK_COUNT_WARNING + "";
                errMsg = "EC_SDK_HIGH_PRIORITY_QUEUE_TASK_COUNT_WARNING";
            }
            sdkExceptionMonitor(errCode,errMsg,args);
        }
    }



    /**
     * Sends a custom hit through the default UT tracker. When the tracker is null, nothing is sent
     * and nothing is logged. Any exception from building or sending the hit is printed and
     * swallowed, so callers never see a failure.
     */
    public static void commitUT(String event, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        try {
            UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
            if (tracker != null) {
                tracker.send(new UTOriginalCustomHitBuilder(event, eventId, arg1, arg2, arg3, args).build());
                LogUtil.logD(TAG, "pageName=" + event + " eventId=" + eventId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3 + " args=" + args);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits a fail point named task_run_timeout, with the caller's text as the second argument
     * and null for the other two, then logs the same text through logDAndReport.
     */
    public static void taskRunTimeout(String massage) {
        Analytics.commitFail(TASK_RUN_TIMTOUT, massage, null, null);
        LogUtil.logDAndReport(TAG, "模型运行超时埋点：model:DAI ,monitorpoint:" + TASK_RUN_TIMTOUT + " arg:" + massage);

    }

    /**
     * Same commit shape as taskRunTimeout, but under task_wait_timeout, and the log line carries
     * only the caller's text.
     */
    public static void taskWaitTimeout(String massage) {
        Analytics.commitFail(TASK_WAIT_TIMTOUT, massage, null, null);
        LogUtil.logDAndReport(TAG, "" + massage);
    }

    /**
     * Packs the model name and the caller's text into a JSON object, whose string form goes in the
     * second argument of the fail point model_run_failed. errCode goes out as a decimal string,
     * for example 12 becomes "12". If a JSON put fails, the exception is printed and the object is
     * sent with whatever keys were added.
     */
    public static  void monitorModelFailed(String modelName,String massage,int errCode,String errMsg) {
        JSONObject args = new JSONObject();
        try {
            args.put("model_name",modelName);
            args.put("",massage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.commitFail("model_run_failed", args.toString(),errCode + "", errMsg);
    }


    /**
     * Sets the registered flag before calling register, so a failing register is not retried on
     * later calls.
     */
    private static void registerServiceRunStat() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("model_name");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");
        dimensionSet.addDimension("");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure(""));
        measureSet.addMeasure(new Measure(""));
        measureSet.addMeasure(new Measure(""));

        measureSet.addMeasure(new Measure("post1"));
        measureSet.addMeasure(new Measure("post2"));
        measureSet.addMeasure(new Measure("post3"));

        bRegisterServiceRunStat = true;

        Analytics.register("service_run_stat", measureSet, dimensionSet);

    }

    /**
     * Registers lazily on the first call. Each of three slots, 1 to 3, takes the entry at index
     * slot-1 of each list. Run tasks fill the post1Desc to post3Desc dimensions and the post1 to
     * post3 measures; wait tasks fill keys made from the slot number alone. Entries past the third
     * are ignored. A missing entry gets an empty description and a duration of 0. For example,
     * with one wait task and two run tasks, slot 3 is blank on both sides, and slot 2 is blank
     * only for wait tasks.
     */
    public static void monitorServiceRunStat(String modelName, String md5,
                                             List<WalleReporter.WalleTaskBizPfInfo> waitTaskList,
                                             List<WalleReporter.WalleTaskBizPfInfo> runTaskList) {
        try {
            if (!bRegisterServiceRunStat) {
                registerServiceRunStat();
            }

            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue("model_name", modelName);
            dvs.setValue("", md5);
            for (int i = 0; i < 3; i++) {
                if (i < waitTaskList.size()) {
                    dvs.setValue("" + (i + 1) + "Desc", waitTaskList.get(i).desc);
                } else {
                    dvs.setValue("" + (i + 1) + "Desc", "");
                }
                if (i < runTaskList.size()) {
                    dvs.setValue("post" + (i + 1) + "Desc", runTaskList.get(i).desc);
                } else {
                    dvs.setValue("post" + (i + 1) + "Desc", "");
                }
            }

            Map<String, Double> mvs = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                if (i < waitTaskList.size()) {
                    // Multiplying by 1.0 widens the duration to double, which the Map<String,
                    // Double> measure map needs.
                    mvs.put("" + (i + 1), waitTaskList.get(i).duration * 1.0);
                } else {
                    mvs.put("" + (i + 1), 0D);
                }
                if (i < runTaskList.size()) {
                    mvs.put("post" + (i + 1), runTaskList.get(i).duration * 1.0);
                } else {
                    mvs.put("post" + (i + 1), 0D);
                }
            }
            MeasureValueSet measureValueSet = MeasureValueSet.create(mvs);


            LogUtil.logD(TAG, "[monitorServiceRunStat] dvs:" + dvs.getMap() + "" + mvs);
            Analytics.commitStat("service_run_stat", dvs, measureValueSet);

        } catch (Throwable e) {
            // Unlike the other monitors, errors here, such as a null task list, are logged through
            // LogUtil.logE rather than printStackTrace.
            LogUtil.logE(TAG,"monitorServiceRunStat error",e);
        }

    }



    /**
     * Returns without doing anything unless there is a context, Util.isInDebug is true, and model,
     * result and result.monitorOutput are all non-null. So the mtop submit happens only in debug
     * builds. The payload is built later on a background thread, which reads model and result when
     * it runs rather than when it is queued.
     */
    public static void commitToMTop(DAIModel model,Computer.Result result) {
        Context context = SdkContext.getInstance().getContext();
        if(context == null) {
            return;
        }

        if(!Util.isInDebug(context)) {
            return ;
        }

        if(model == null) {
            return ;
        }

        if(result == null) {
            return ;
        }

        if(result.monitorOutput == null) {
            return ;
        }

        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> outObj = new HashMap<>();
                // A successful result sends status "true" and the business output as text. A
                // failed one sends status "false" and the error code as text instead of data.
                if(result.bSuccess) {
                    outObj.put("status","true");
                    outObj.put("data",""+result.bizOutput);
                }else {
                    outObj.put("status","false");
                    outObj.put("error",""+result.errorCode);
                }

                outObj.put("model_name", model.getName());
                outObj.put("platform","Android");

                // Nested under performance: memory comes from memory_usage and executeTime from
                // computer_time, either of which is null if its key is missing.
                Map<String, Object> performanceMap = new HashMap<>();
                performanceMap.put("memory",result.monitorOutput.get("memory_usage"));
                performanceMap.put("executeTime",result.monitorOutput.get("computer_time"));

                outObj.put("performance",performanceMap);


                outObj.put("app_version",Util.appVersion(context));
                outObj.put("app_name",Util.appName(context));
                outObj.put("", model.getFileMd5());

                outObj.put("utdid",UTDevice.getUtdid(SdkContext.getInstance().getContext()));

                Map<String, String> data = new HashMap<>();
                // The whole payload is serialized to one JSON string under the single request key
                // param.
                data.put("param", JSON.toJSONString(outObj));

                LogUtil.logD(TAG,"send to mtop api:"+RESULT_SUBMIT.getApiName() + " data:"+ outObj.toString());
                DataSender.getInstance().sendMtopData(RESULT_SUBMIT, data, new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                    }
                });
            }
        });


    }



}
