/*
 * Fetches the edge-computing configuration over MTOP, parses it into a Config, pushes its settings
 * into SdkContext and registers sampled models with the model compute service. syncConfig queues
 * an immediate request and then listens on an Orange group, whose updates queue another request
 * after a random delay. A successful response goes through onConfigValueChange to
 * handleConfigUpdate on a background task. handleConfigUpdate, getValidConfig and handleMockConfig
 * are synchronized and share mConfig, modelConfigMap and registeredConfigModels. Global and
 * per-model enabling compare a day-rotating bucket from 0 to 9999, derived from the utdid hash,
 * against a threshold from the config.
 */
package com.tmall.android.dai.internal.config;

import android.os.Build;
import android.text.TextUtils;

import com.ali.edgecomputing.DataCollector;
import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.android.dai.DBFSInterface;
import com.tmall.android.dai.adapter.DAIUserAdapter;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;
import com.tmall.android.dai.internal.behaviorcollect.trigger.DAITimingTriggerData;
import com.tmall.android.dai.internal.behaviorcollect.trigger.TimingTrigger;
import com.tmall.android.dai.internal.datachannel.DataSender;
import com.tmall.android.dai.internal.util.Analytics;
import com.tmall.android.dai.internal.util.DeviceLevel;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.JsonUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.StringUtil;
import com.tmall.android.dai.internal.util.TaskExecutor;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelResource;
import com.tmall.android.dai.model.DAIModelTrigger;
import com.tmall.android.dai.model.DAIModelTriggerAfterData;
import com.tmall.android.dai.model.DAIModelTriggerType;
import com.tmall.android.dai.model.DAIModelTriggerUTData;
import com.tmall.android.dai.model.DAIModelTriggerUTDataExtend;
import com.tmall.android.dai.stream.StreamEngine;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class ConfigServiceImpl implements ConfigService {

    private static final String TAG = "ConfigServiceImpl";
    private static final String SWITCH_KEY = "degrade";

    private volatile Boolean isDegrade = null;
    private static final String SWITCH_CONFIG_NAME = "edge_computer_switch";
    /**
     * Maps a model name to that model serialized as JSON, filled by buildConfigMapString and read
     * by getModelConfig; entries are only ever put, so a model dropped by a newer config keeps its
     * old string.
     */
    private Map<String, String> modelConfigMap = new HashMap<>();
    /**
     * Models that passed sampling and were registered, keyed by name; mergeAndLogConfig and
     * getValidConfig use them to add back models that a newer config no longer lists.
     */
    private Map<String, Config.Model> registeredConfigModels = new ConcurrentHashMap<>();
    /**
     * Last parsed config, replaced on every handleConfigUpdate even when that update later returns
     * early.
     */
    private Config mConfig = null;

    private static final String MTOP_CONFIG_NAME = "edge_computer_update_info";
    private static final String CACHED_MTOP_CONFIG_FILE = "edge_cached_mtop_config.json";
    private static final String CACHED_CONFIG_VERSION = "edge_cached_config_version";
    private static final String ORANGE_CONFIG_NAME = "edge_computer_orange_config";

    /**
     * Task id passed to TaskExecutor for every delayed config request.
     */
    static final int REQUEST_MTOP_TYPE = 1001;

    private ConfigService.BaseConfigCheckSuccessListener mConfigArrivedListener;

    /**
     * User id modulo 10000, or -1 when there is no positive user id; for example uid 123456789
     * gives 6789.
     */
    private static long userIdHashCode = -1;
    private boolean isRequesting = false;

    @Override
    public synchronized void syncConfig() {
        LogUtil.logDAndReport(TAG, "同步配置信息");
        isDegrade = null;
        requestMtopConfigDelay(null, 0);
        registerMtopConfigListener();
    }

    @Override
    public String getModelConfig(String name) {
        return modelConfigMap.get(name);
    }

    @Override
    public void setBaseConfigCheckListener(ConfigService.BaseConfigCheckSuccessListener listener) {
        mConfigArrivedListener = listener;
    }

    private void registerMtopConfigListener() {
        LogUtil.logDAndReport(TAG,"使用MTOP配置信息。");
        // Drops any listener on the Orange config group before listening on the MTOP update group.
        OrangeConfig.getInstance().unregisterListener(new String[]{ORANGE_CONFIG_NAME});
        OrangeConfig.getInstance().registerListener(new String[]{MTOP_CONFIG_NAME},
                new OrangeConfigListenerV1() {
                    @Override
                    public void onConfigUpdate(String groupName, boolean isFromCache) {
                        LogUtil.logD(TAG, "onConfigUpdate, groupName=" + groupName + ", fromCache=" + isFromCache);
                        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(groupName);
                        if (configs == null) {
                            return;
                        }
                        // The group's "config" value is passed on as versionInOrange, which
                        // requestMtopConfig only writes to the log.
                        String config = configs.get("config");
                        // A random wait spreads requests when many devices receive the same push.
                        int delay = getRequestDelayTime();
                        requestMtopConfigDelay(config, delay);
                    }
                });
    }

    /**
     * Reads maxDelayTime in seconds from the EdgeComputingIsEnabled group, default "0", and
     * returns a random whole number of seconds in [0, max] converted to milliseconds; for example
     * max 30 gives nextInt(31), say 12, returned as 12000.
     */
    private int getRequestDelayTime() {
        String maxDelayTime = OrangeConfig.getInstance().getConfig("EdgeComputingIsEnabled",
                "maxDelayTime", "0");
        int delayTime = 0;
        try {
            delayTime = Integer.parseInt(maxDelayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int random = new Random().nextInt(delayTime + 1);
        LogUtil.logD(TAG, "request config delay seconds: " + random);
        return random * 1000;
    }

    /**
     * Runs requestMtopConfig on a background thread after delayTime milliseconds, tagged with
     * REQUEST_MTOP_TYPE.
     */
    private void requestMtopConfigDelay(final String versionInOrange, int delayTime) {
        TaskExecutor.executeBackgroundDelayed(REQUEST_MTOP_TYPE,
                new Runnable() {
                    @Override
                    public void run() {
                        requestMtopConfig(versionInOrange);
                    }

                }, delayTime);
    }

    /**
     * Does nothing in mock mode; otherwise records a UT event and sends the CONFIG_DATA request
     * with no payload. Both error callbacks only log, and any Throwable thrown while sending is
     * swallowed.
     */
    private synchronized void requestMtopConfig(String versionInOrange) {
        try {
            if (SdkContext.getInstance().isMock()) {
                return;
            }
            Analytics.commitUT("DAI", 19999, "config_sync", null, null, null);
            LogUtil.logDAndReport(TAG, "请求mtop配置 isRequesting:" + isRequesting
                    + " versionInOrange:" + versionInOrange);
            DataSender.getInstance().sendMtopData(SdkContext.Api.CONFIG_DATA,
                    null, new IRemoteBaseListener() {
                        @Override
                        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                            LogUtil.logWAndReport(TAG,
                                    "配置拉取失败，错误:onSystemError,错误码:" + mtopResponse.getRetCode()
                                            + " 错误信息:" + mtopResponse.getRetMsg());
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            LogUtil.logWAndReport(TAG,
                                    "onError, " + mtopResponse.getRetCode()
                                            + ":" + mtopResponse.getRetMsg());
                        }

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                              Object o) {
                            LogUtil.logD(TAG, "onSuccess, pojo=" + baseOutDo);
                            MtopConfigResponseData data = null;
                            if (baseOutDo != null) {
                                // The success result is cast to MtopConfigResponse, so the request
                                // must be set up to return that type.
                                data = ((MtopConfigResponse) baseOutDo).getData();
                            }
                            // Only a non-empty config string is applied; an empty body leaves the
                            // current config in place.
                            if (data != null && !TextUtils.isEmpty(data.config)) {
                                onConfigValueChange(data.config);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the JSON to a separate background task so the network callback returns at once;
     * success or failure, with code 207 and the exception message, is reported through Analytics.
     */
    protected void onConfigValueChange(final String config) {
        LogUtil.logD(TAG, "onConfigValueChange, config=" + config);
        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    handleConfigUpdate(config);
                    Analytics.commitSuccess("Business", "syncConfig");
                } catch (Exception e) {
                    LogUtil.logE(TAG, e.getMessage(), e);
                    Analytics.commitFail("Business", "syncConfig", String.valueOf(207),
                            e.getMessage());
                }
            }
        });
    }

    /**
     * Bucket is abs(utdid.hashCode() + dayOfYear * 183) % 10000, enabled when below the threshold.
     * For example hash 1000 on day 10 gives 2830, enabled for threshold 5000. A threshold of 10000
     * enables every device and 0 none; the bucket shifts each day.
     */
    private boolean isGloablEnabled(int globalEnabledConfig) {
        boolean isEnabled = false;
        int globalEnabledCode = Math.abs(AdapterBinder.getUserAdapter().getUtdid().hashCode() +
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 183) % 10000;
        LogUtil.logD(TAG, "globalEnabledCode=" + globalEnabledCode);
        isEnabled = globalEnabledCode < globalEnabledConfig;
        return isEnabled;
    }

    /**
     * Splits the comma list into code -> "true" entries and passes them to DataCollector; for
     * example "a,b" becomes {a=true, b=true}. Codes are not trimmed, so "a, b" yields the key "
     * b", and any exception is ignored.
     */
    public void handleDataCollecotorConfigUpdate(Config config) {

        if (config == null || TextUtils.isEmpty(config.enabledDataCollector)) {
            return;
        }

        try {
            HashMap<String, String> map = new HashMap<String, String>();

            String[] codeArray = config.enabledDataCollector.split(",");
            for (String code : codeArray) {
                map.put(code, "true");
            }
            DataCollector.handleConfigUpdate(map);
        } catch (Exception e) {

        }
    }

    @Override
    public synchronized void handleMockConfig(String json) {
        if (json == null) {
            return;
        }
        handleConfigUpdate(json);
    }

    /**
     * Logs the config with every registered model appended if the new config has no model of that
     * name, so the log shows everything running. The append changes config.models itself, which is
     * mConfig when called from handleConfigUpdate. It falls back to logging the raw JSON when
     * serialization is empty or anything throws.
     */
    private void mergeAndLogConfig(Config config, String json) {
        try {
            if (registeredConfigModels.size() == 0 || config.models == null) {
                LogUtil.logConfigAndReport(json);
                return;
            }
            for (String modelName : registeredConfigModels.keySet()) {
                boolean exist = false;
                for (Config.Model model : config.models) {
                    if (TextUtils.equals(modelName, model.name)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    config.models.add(registeredConfigModels.get(modelName));
                }
            }
            String shunxu = JsonUtil.toJson(config);
            if (!TextUtils.isEmpty(shunxu)) {
                LogUtil.logConfigAndReport(shunxu);
            } else {
                LogUtil.logWAndReport(TAG, "merge config fail");
                LogUtil.logConfigAndReport(json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logConfigAndReport(json);
        }
    }

    public synchronized void handleConfigUpdate(String json) {

        // Parse failure leaves mConfig null, so getValidConfig then returns an empty string.
        mConfig = JsonUtil.fromJson(json, Config.class);
        if (mConfig == null) {
            LogUtil.logW(TAG, "Config is null, json=" + json);
            return;
        }
        try {
            SdkContext.getInstance().setIsConfigUpdated(true);
            String updateTime = Util.formateMillisTimeToDateStr(System.currentTimeMillis());
            SdkContext.getInstance().setConfigUpdateTime(updateTime);
            // The basic config is the whole JSON object minus its models list.
            Map jsonData = JSON.parseObject(json, Map.class);
            jsonData.remove("models");
            SdkContext.getInstance().setBasicConfig(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The model map and log run before the version check, so a repeated version still
        // refreshes them.
        buildConfigMapString(mConfig);
        mergeAndLogConfig(mConfig, json);
        try {
            Map<String, String> arg = new HashMap<>();
            arg.put("config_deploy_time", mConfig.version);
            Analytics.commitUT("DAI", 19999, "config_update", null, null, arg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        handleDataCollecotorConfigUpdate(mConfig);
        // Skips the rest when the version matches the last fully applied one. The version is
        // stored only after global sampling passes, so a config rejected by sampling is evaluated
        // again when it arrives again.
        if (TextUtils.equals(mConfig.version,
                SdkContext.getInstance().getConfigVersion())) {
            LogUtil.logWAndReport(TAG, "Config has been processed. config.version:"
                    + mConfig.version);
            return;
        }

        // 决定标准配置是否开启
        if (isGloablEnabled(mConfig.enabled)) {
            SdkContext.getInstance().setDaiEnabled(true);
            LogUtil.logI(TAG, "Walle is enabled");
        } else {
            SdkContext.getInstance().setDaiEnabled(false);
            LogUtil.logWAndReport(TAG, "Walle 已被降级。");
            return;
        }

        // Stored before the device and OS checks, so a blocked device does not re-run this
        // version.
        SdkContext.getInstance().setConfigVersion(mConfig.version);
        // 保存资源控制信息
        SdkContext.getInstance().setSdkResourceCtrlConfig(mConfig.sdkResourceCtrlConfig);
        SdkContext.getInstance().setWalleComputerEnable(mConfig.eam);
        SdkContext.getInstance().setAllowNetworkState(mConfig.dll);
        SdkContext.getInstance().setRegistrableTables(mConfig.registrableTables);
        DBFSInterface.updateConfig(mConfig.dbfs);

        //判断是否为非支持设备
        if (mConfig.notSupportedDevices != null && mConfig.notSupportedDevices.size() > 0) {
            // Matched case-insensitively and in full against each entry as "BRAND MODEL", for
            // example brand "Acme" and model "X1" give "Acme X1".
            String currentDevices = Build.BRAND + " " + StringUtil.makeSafe(Build.MODEL);
            LogUtil.logD(TAG, "当前设备型号：" + currentDevices);
            for(String item : mConfig.notSupportedDevices) {
                if(!TextUtils.isEmpty(currentDevices) && item.equalsIgnoreCase(currentDevices)){
                    LogUtil.logWAndReport(TAG,"当前设备为禁止运行设备。设备型号=" + currentDevices);
                    SdkContext.getInstance().setDaiEnabled(false);
                    return;
                }
            }
        }

        if (mConfig.notSupportOsVersions != null && mConfig.notSupportOsVersions.size() > 0) {
            // Exact string match on the release name, so "8.1" does not block a device reporting
            // "8.1.0".
            String currentVersion = Build.VERSION.RELEASE;
            LogUtil.logD(TAG, "当前设备系统版本：" + currentVersion);
            for (String item : mConfig.notSupportOsVersions) {
                if (!TextUtils.isEmpty(item) && item.equalsIgnoreCase(currentVersion)) {
                    LogUtil.logWAndReport(TAG,"当前设备为禁止运行设备。系统版本=" + currentVersion);
                    SdkContext.getInstance().setDaiEnabled(false);
                    return;
                }
            }
        }
        // 初始化Python引擎入口
        if (!SdkContext.getInstance().isPythonLoader()) {
            if(mConfig.pythonCorelib != null) {
                SdkContext.getInstance().setPythonLibs(mConfig.pythonCorelib);
                try {
                    if(mConfig.pythonCorelib != null) {
                        Class loaderClass = Class.forName("com.tmall.android.dai.internal.utlink.PythonLoader");
                        Method initMethod = loaderClass.getMethod("downloadPythonBaseLibAndLoader",
                                Config.PythonLib.class);
                        initMethod.invoke(null, mConfig.pythonCorelib);
                    }
                } catch (Throwable e) {
                    LogUtil.logEAndReport(TAG, "Python Core初始化失败。", e);
                }
            } else {
                SdkContext.getInstance().setPythonLibs(null);
            }
        }
        SdkContext.getInstance().setUtMonitorEventIds(mConfig.utEventIds);
        SdkContext.getInstance().setUploadStrategy(mConfig.uploadStrategy);

        // 流计算配置
        SdkContext.getInstance().setStreamConfig(mConfig.scenesConfig);

        // 模型重载配置
        SdkContext.getInstance().setModelReloadEnabled(mConfig.modelReloadEnable);

        // 按采样规则注册模型
        if (mConfig.models != null) {
            // Recomputed for every config that lists models, so a logged-out user resets it to -1.
            userIdHashCode = -1;
            DAIUserAdapter userAdapter = AdapterBinder.getUserAdapter();
            if (userAdapter != null) {
                long uid = Util.toLong(userAdapter.getUserId(), -1);
                if (uid > 0) {
                    userIdHashCode = uid % 10000;
                }
            }

            // Null models and models without a file URL or MD5 are skipped, since convertModel
            // copies both for download and checking.
            for (Config.Model model : mConfig.models) {
                if (model == null) {
                    continue;
                }
                if (TextUtils.isEmpty(model.fileUrl)) {
                    LogUtil.logWAndReport(TAG, "模型'" + model.name + "' 文件URL地址为空");
                    continue;
                }
                if (TextUtils.isEmpty(model.modelFileMd5)) {
                    LogUtil.logWAndReport(TAG, "模型'" + model.name + "' 文件MD5值为空");
                    continue;
                }
                sampleAndRegisterModel(model);
            }
        }
        // The listener is told after models are registered but before the stream engine and timing
        // triggers are refreshed.
        if (mConfigArrivedListener != null) {
            mConfigArrivedListener.onSuccess();
        }
        // 把流计算stream需要的配置下发至stream engine
        StreamEngine.getInstance().updateConfig(SdkContext.getInstance().getStreamConfig());
        TimingTrigger.getInstance().onModelUpadated();
        try {
            LogUtil.logIAndReport(TAG, "ena采样开关:" + SdkContext.getInstance().isDaiEnabled());
            LogUtil.logIAndReport(TAG, "降级开关:" + SdkContext.getInstance().isDaiDowngrade());
            LogUtil.logIAndReport(TAG, "当前设备评级:" + DeviceLevel.getDeviceLevel());
        } catch (Throwable e) {

        }
    }

    /**
     * 构建模型配置字符串
     *
     * @param config Config
     */
    private void buildConfigMapString(Config config) {
        // A null models list leaves the map unchanged; a model whose serialization throws is
        // skipped.
        List<Config.Model> models = config.models;
        if (models != null) {
            for (Config.Model model : models) {
                try {
                    String modelConfig = JSON.toJSONString(model);
                    modelConfigMap.put(model.name, modelConfig);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns -4 when the device level does not allow the model, -5 when the model is sampled in
     * but the Orange switch stops computing, and 0 otherwise, including when sampling leaves the
     * model out. Only a registered model is remembered in registeredConfigModels.
     */
    public int sampleAndRegisterModel(Config.Model model) {
        if (!DeviceLevel.isAvailable(model)) {
            return -4;
        }
        if (this.isModelEnable(model)) {
            LogUtil.logIAndReport(TAG, "Model '" + model.name + "' is enabled. ");
            if (OrangeSwitchManager.getInstance().isStopRunCompute()) {
                return -5;
            } else {
                DAIModel daiModel = convertModel(model);
                SdkContext.getInstance().getModelComputeService().registerModel(daiModel);
                registeredConfigModels.put(model.name, model);
            }
        }
        return 0;
    }

    /**
     * Uses the global formula with multiplier 279 instead of 183, so a device's model bucket
     * differs from its global bucket on the same day; for example hash 1000 on day 10 gives 3790.
     * A missing adapter or empty utdid always returns false.
     */
    public boolean isModelEnable(Config.Model model) {
        boolean isEnable = false;
        String utdId = null;
        DAIUserAdapter userAdapter = AdapterBinder.getUserAdapter();
        if (userAdapter != null) {
            utdId = userAdapter.getUtdid();
        }
        if (TextUtils.isEmpty(utdId)) {
            return false;
        }
        //采样：abs(utdid.hashCode() + DOY*279) % 10000，小于模型的enabled值则开启
        int globalEnabledCode = Math.abs(utdId.hashCode() +
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 279) % 10000;
        LogUtil.logI(TAG, "Model '" + model.name + "' identityCode=" + globalEnabledCode);
        isEnable = globalEnabledCode < model.enabled;
        return isEnable;
    }

    /**
     * True only for a non-negative uid inside an inclusive "low-high" range; for example 50 with
     * "0-99" is true.
     */
    private static boolean isInUserIdRange(long uid, String uidRange) {
        boolean inRange = false;
        if (uid >= 0 && !TextUtils.isEmpty(uidRange)) {
            int[] range = getUidRange(uidRange);
            LogUtil.logD(TAG, "uidRange=" + Arrays.toString(range));
            if (range != null) {
                if (uid >= range[0] && uid <= range[1]) {
                    inRange = true;
                }
            }
        }
        return inRange;
    }

    /**
     * Needs exactly two parts after splitting on '-'; "10-" or "-5-10" give null, which
     * isInUserIdRange treats as out of range.
     */
    private static int[] getUidRange(String range) {
        if (range.indexOf("-") >= 0) {
            String[] ranges = range.split("-");
            if (ranges != null && ranges.length == 2) {
                return new int[]{Util.toInt(ranges[0]), Util.toInt(ranges[1])};
            }
        }
        return null;
    }

    /**
     * Copies the config model into a DAIModel, parses the mock strings as JSON maps and sets the
     * local file path only if the model file already exists. Triggers are converted by type,
     * "after", "ut" or "timing", and other types are dropped.
     */
    public static DAIModel convertModel(Config.Model model) {
        DAIModel daiModel = new DAIModel();
        daiModel.setName(model.name);
        daiModel.setFileUrl(model.fileUrl);
        daiModel.setFileMd5(model.modelFileMd5);
        daiModel.setClsName(model.classmame);
        daiModel.setUploadPriority(model.uploadPriority);
        daiModel.setExtendArg1(model.extendArg1);
        daiModel.setRuningPriority(model.priority);
        daiModel.setCallBackonAayncThread(model.async);
        daiModel.setOldRes(model.oldRes);
        daiModel.setTimeout(model.timeout);

        if (!TextUtils.isEmpty(model.inputMock)) {
            Map<String, String> inputMap = JsonUtil.fromJson(model.inputMock, Map.class);
            daiModel.setInputMock(inputMap);
        }
        if (!TextUtils.isEmpty(model.outputMock)) {
            Map<String, String> outputMap = JsonUtil.fromJson(model.outputMock, Map.class);
            daiModel.setOutputMock(outputMap);
        }
        File modelFile = FileSystem.getModelFile(daiModel);
        if (modelFile != null && modelFile.exists()) {
            daiModel.setFilePath(modelFile.getAbsolutePath());
        }
        if (model.triggers != null) {
            for (Config.ModelTrigger trigger : model.triggers) {
                if (TextUtils.isEmpty(trigger.type)) {
                    continue;
                }
                if (TextUtils.equals("after", trigger.type)) {
                    DAIModelTrigger daiModelTrigger = new DAIModelTrigger();
                    daiModelTrigger.setType(DAIModelTriggerType.After);
                    daiModelTrigger.setData(
                            new DAIModelTriggerAfterData((String) trigger.data.get("n")));
                    daiModel.addTrigger(daiModelTrigger);
                } else if (TextUtils.equals("ut", trigger.type)) {
                    // For "ut" the extended rule takes precedence; the plain data map is used only
                    // when no extension exists and the map is not empty.
                    if (trigger.dataExtend != null) {
                        DAIModelTrigger daiModelTrigger = parseUtTriggerExtend(trigger.dataExtend);
                        if (daiModelTrigger != null) {
                            daiModel.addTrigger(daiModelTrigger);
                        }
                    } else if (trigger.data != null && !trigger.data.isEmpty()) {
                        DAIModelTrigger daiModelTrigger = parseUtTrigger(trigger);
                        if (daiModelTrigger != null) {
                            daiModel.addTrigger(daiModelTrigger);
                        }
                    }
                } else if (TextUtils.equals("timing", trigger.type)) {
                    DAIModelTrigger timingTrigger = parseTimingTrigger(trigger);
                    if (timingTrigger != null) {
                        daiModel.addTrigger(timingTrigger);
                    }
                }
            }
        }
        // A single resource takes precedence; otherwise each entry of res is passed to setResource
        // in list order.
        if (model.resource != null) {
            daiModel.setResource(
                    new DAIModelResource(model.resource.fileUrl, model.resource.fileMd5,
                            model.resource.files, model.resource.versions));
        } else if (model.res != null) {
            for (int i = 0; i < model.res.size(); i++) {
                daiModel.setResource(new DAIModelResource(model.res.get(i).fileUrl,
                        model.res.get(i).fileMd5, model.res.get(i).files, model.res.get(i).versions));
            }
        }
        return daiModel;
    }

    private static DAIModelTrigger parseTimingTrigger(Config.ModelTrigger modelTrigger) {
        DAITimingTriggerData timingTriggerData =
                new DAITimingTriggerData(modelTrigger.data);

        DAIModelTrigger daiModelTrigger = new DAIModelTrigger();
        daiModelTrigger.setType(DAIModelTriggerType.Timing);
        daiModelTrigger.setData(timingTriggerData);
        return daiModelTrigger;
    }

    private static DAIModelTrigger parseUtTrigger(Config.ModelTrigger modelTrigger) {
        // Accepts an event id above 0 or exactly -19999; anything else is logged and gives null,
        // so convertModel adds no trigger.
        DAIModelTriggerUTData utData = new DAIModelTriggerUTData(modelTrigger.data);
        int eventId = utData.getEventId();
        if (eventId > 0 || eventId == -19999) {
            DAIModelTrigger daiModelTrigger = new DAIModelTrigger();
            daiModelTrigger.setType(DAIModelTriggerType.Ut);
            daiModelTrigger.setData(utData);
            return daiModelTrigger;
        } else {
            LogUtil.logW(TAG, "Event Id is null or invalid.");
        }
        return null;
    }


    /**
     * Same event id rule as parseUtTrigger, with batch and owner id copied onto the extended data.
     */
    private static DAIModelTrigger parseUtTriggerExtend(
            Config.ModelTriggerMatchRuleForUT utTrigger) {
        int eventId = utTrigger.eventId;
        if (eventId > 0 || eventId == -19999) {
            DAIModelTrigger daiModelTrigger = new DAIModelTrigger();
            daiModelTrigger.setType(DAIModelTriggerType.Ut);
            DAIModelTriggerUTDataExtend extend = new DAIModelTriggerUTDataExtend(utTrigger);
            extend.setBatch(utTrigger.batch);
            extend.setOwnerId(utTrigger.ownerId);
            daiModelTrigger.setData(extend);
            return daiModelTrigger;
        } else {
            LogUtil.logW(TAG, "Event Id is null or invalid.");
        }
        return null;
    }

    /**
     * Returns "" when there is no config, no registered model or no model list. Otherwise it adds
     * missing registered models to mConfig.models, changing the stored config, and serializes it;
     * a Throwable returns whatever json held, which is "".
     */
    public synchronized String getValidConfig() {
        String json = "";
        try {
            if (mConfig == null) {
                return "";
            }
            if (registeredConfigModels.size() == 0 || mConfig.models == null) {
                json = "";
            } else {
                for (String modelName : registeredConfigModels.keySet()) {
                    boolean exist = false;
                    for (Config.Model model : mConfig.models) {
                        if (TextUtils.equals(modelName, model.name)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        mConfig.models.add(registeredConfigModels.get(modelName));
                    }
                }
                json = JsonUtil.toJson(mConfig);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return json;
        }
        return json;
    }
}
