/*
 * Keeps the SDK's process-wide state in one lazily created singleton. It holds runtime flags set
 * during initialisation and configuration, snapshots of configuration data, and lazily built
 * compute, data-channel and config services. Most members are plain unsynchronised getters and
 * setters. Only getInstance, the three service getters and the volatile userTrackLatestId take
 * locks or use volatile for cross-thread access. The nested Api class holds the remote API
 * descriptors, and setApiConfig can replace them from a map of "name:version" strings.
 * isDaiEnabled lets a downgrade override enablement, and getUtMonitorEventIds depends on that
 * result.
 */
package com.tmall.android.dai.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.tmall.android.dai.DAIConfiguration;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.compute.ComputeServiceImpl;
import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.config.ConfigService;
import com.tmall.android.dai.internal.config.ConfigServiceImpl;
import com.tmall.android.dai.internal.config.MtopConfigResponse;
import com.tmall.android.dai.internal.datachannel.DataChannelService;
import com.tmall.android.dai.internal.datachannel.HttpMethod;
import com.tmall.android.dai.internal.datachannel.MtopApi;
import com.tmall.android.dai.internal.datachannel.ReadDataResponse;
import com.tmall.android.dai.internal.usertrack.UserTrackDO;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.NetworkUtil;
import com.tmall.android.dai.internal.util.Util;

import java.util.Map;

public class SdkContext {
    private final static String TAG = "SdkContext";

    /**
     * Assigned only inside the synchronized getInstance, so at most one SdkContext is ever
     * constructed.
     */
    private static SdkContext instance;

    private Context context;
    private DAIConfiguration configuration;
    private String configVersion;
    private boolean daiDowngrade;
    private boolean daiEnabled;
    private boolean mocked;
    private int[] utMonitorEventIds;
    private UserTrackDO usertrackDo;
    /**
     * Volatile, so an id written on one thread is seen by readers on other threads without taking
     * a lock.
     */
    private volatile long userTrackLatestId;

    /**
     * 是否启用模型重载
     */
    private int modelReloadEnabled = 0;

    /**
     * walle算法引擎是否可用
     */
    private boolean walleComputerEnable = false;

    /**
     * 是否允许下载的网络环境
     */
    private NetworkUtil.NetworkState allowNetworkState;

    private DAIComputeService modelComputeService;
    private DataChannelService dataChannelService;
    private ConfigService configService;
    private Config.UploadStrategy uploadStrategy;
    private Config.PythonLib pythonLib;
    private Config.SdkResourceCtrlConfig srcc;
    private boolean pythonLoaded;
    /**
     * sdk调试
     */
    private boolean debugMode;

    /**
     * 资源SO库是否加载OK
     */
    private boolean isBaseSoLoaded = false;

    /**
     * 是否初始化walle算法引擎
     */
    private boolean bInitWalleCore = false;

    /**
     * 模型注册时间
     */
    private long mRegisterTime = -1L;

    /**
     * 是否打印中间日志到文件
     */
    private boolean enableExternLog = false;

    /**
     * 用于判断配置中心数据是否有更新
     */
    private boolean isConfigUpdated = false;
    /**
     * Stays null until setConfigUpdateTime is called. Nothing here compares it or updates it
     * automatically.
     */
    private String configUpdateTime = null;

    /**
     * 有更新的话，需要将新的配置数据全部map进来
     */
    private Map<String, Object> basicConfig = null;

    // DAI数据来源目标表相关（多表配置）
    private String[] mRegistrableTables;
    // DAI框架stream配置
    private String mStreamConfig;

    /**
     * 是否支持python debug
     */
    private static boolean mSupportPythonDebug;

    /**
     * 是否支持python调试
     */
    public boolean isSupportPythonDebug() {
        return mSupportPythonDebug;
    }


    /**
     * Delegates to Api.init and swallows any Throwable, so a malformed map never reaches the
     * caller. Descriptors replaced before the failure stay replaced. For example, a "read_data"
     * key mapped to null makes split throw after nothing has changed, while the same fault on
     * "log" leaves READ_DATA and CONFIG_DATA already updated.
     */
    public void setApiConfig(Map<String, String> config){
        try {
            Api.init(config);
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * The fields are public static and not final, so any reader gets whichever descriptor init
     * assigned last. Each keeps its response type and HTTP method when it is replaced.
     */
    public static class Api {
        public static MtopApi READ_DATA = new MtopApi("mtop.taobao.paramservice.request", "1.0",
            false, false, null, ReadDataResponse.class);

        public static MtopApi CONFIG_DATA = new MtopApi("mtop.taobao.edgecomputer.query", "1.0",
            false, false, null, MtopConfigResponse.class);

        public static MtopApi LOG = new MtopApi("mtop.taobao.daidebug.insertlog", "1.0",
            false, false, null, Map.class, HttpMethod.POST);

        public static MtopApi COMMON_UPLOAD = new MtopApi("mtop.taobao.paramservice.commonUpload", "1.0",
            false, false, null, ReadDataResponse.class);

        /**
         * For each of the four keys, init splits the value on ":" and replaces the descriptor only
         * when there are exactly two parts. "api.name:2.0" gives the name "api.name" and the
         * version "2.0". "a:b:c" and "a" leave the default in place. String.split drops trailing
         * empty strings, so "api.name:" yields one part and is also ignored.
         */
        protected static void init(Map<String, String> config){
            if (config == null) {
                return;
            }
            String readData = null;
            String configData = null;
            String log = null;
            String commonUpload = null;
            if (config.containsKey("read_data")) {
                readData = config.get("read_data");
                String array[] = readData.split(":");
                if (array.length == 2) {
                    READ_DATA = new MtopApi(array[0], array[1], false, false, null, ReadDataResponse.class);
                }
            }

            if (config.containsKey("config_data")) {
                configData = config.get("config_data");
                String array[] = configData.split(":");
                if (array.length == 2) {
                    CONFIG_DATA = new MtopApi(array[0], array[1], false, false, null, MtopConfigResponse.class);
                }
            }

            if (config.containsKey("log")) {
                log = config.get("log");
                String array[] = log.split(":");
                if (array.length == 2) {
                    LOG = new MtopApi(array[0], array[1], false, false, null, Map.class, HttpMethod.POST);
                }
            }

            if (config.containsKey("common_upload")) {
                commonUpload = config.get("common_upload");
                String array[] = commonUpload.split(":");
                if (array.length == 2) {
                    COMMON_UPLOAD = new MtopApi(array[0], array[1], false, false, null, ReadDataResponse.class);
                }
            }
        }
    }

    /**
     * Private, so instances can only come from getInstance.
     */
    private SdkContext() {

    }

    public void setPythonLibs(Config.PythonLib python) {
        pythonLib = python;
    }

    public Config.PythonLib getPythonLib() {
        return pythonLib;
    }

    public void setWalleComputerEnable(int flag) {
        // Only the value 1 enables the engine. Any other number, such as 0, 2 or -1, disables it.
        walleComputerEnable = flag == 1;
    }

    /**
     * 获取walle算法引擎可用性
     * @return true-可用, false-不可用
     */
    public boolean isWalleComputerEnable() {
        return walleComputerEnable;
    }

    /**
     * 获得允许下载的网络状态
     *
     * @return 网络状态
     */
    public NetworkUtil.NetworkState getAllowNetwork() {
        return allowNetworkState;
    }

    /**
     * 设置运行时允许的网络状态
     *
     * @param state 状态
     */
    public void setAllowNetworkState(String state) {
        // Matching ignores case, so "WIFI" selects NETWORK_WIFI and "4G+" selects NETWORK_4G.
        // "always", any unknown string and null all map to NETWORK_ALL. A null argument falls
        // through because equalsIgnoreCase(null) returns false.
        if ("wifi".equalsIgnoreCase(state)) {
            allowNetworkState = NetworkUtil.NetworkState.NETWORK_WIFI;
        } else if ("4g+".equalsIgnoreCase(state)) {
            allowNetworkState = NetworkUtil.NetworkState.NETWORK_4G;
        } else if ("always".equalsIgnoreCase(state)) {
            allowNetworkState = NetworkUtil.NetworkState.NETWORK_ALL;
        } else {
            allowNetworkState = NetworkUtil.NetworkState.NETWORK_ALL;
        }
    }

    /**
     * 设置资源SO库加载完成
     *
     * @param isLoaded 是否加载完成
     */
    public void setBaseSoLoaded(boolean isLoaded) {
        isBaseSoLoaded = isLoaded;
    }

    /**
     * 获取资源SO库加载完成
     *
     * @return 是否加载完成
     */
    public boolean isBaseSoLoaded() {
        return isBaseSoLoaded;
    }

    /**
     * 配置的表名
     *
     * @return 目标表名列表
     */
    public String[] getRegistrableTables() {
        return mRegistrableTables;
    }

    /**
     * 设置可注册的目标表名
     *
     * @param tables 表名列表
     */
    public void setRegistrableTables(String[] tables) {
        mRegistrableTables = tables;
    }

    /**
     * 设置流水配置
     * @param configs 参数配置
     */
    public void setStreamConfig(String configs) {
        mStreamConfig = configs;
    }

    /**
     * 获取流水配置
     * @return 参数配置
     */
    public String getStreamConfig() {
        return mStreamConfig;
    }

    /**
     * 获取计算引擎初始化状态
     * @return 是否初始化
     */
    public boolean isInitWalleCore() {
        return bInitWalleCore;
    }

    /**
     * 设置算法引擎初始化状态
     * @param isInit 是否初始化
     */
    public void setInitWalleCore(boolean isInit) {
        bInitWalleCore = isInit;
    }

    /**
     * 获取模型注册成功的时间
     * @return 注册时间戳
     */
    public long getModelRegisterTime() {
        return mRegisterTime;
    }

    /**
     * 设置模型注册成功的标志
     */
    public void setModelRegisterFlag() {
        // Stores the current wall-clock time in milliseconds. Until this is first called,
        // getModelRegisterTime returns the initial -1.
        mRegisterTime = System.currentTimeMillis();
    }

    /**
     * 是否记录中间日志文件
     * @return true-记录，false-不记录
     */
    public boolean isEnableExternLog(String model, String issue) {
        // Both arguments are ignored, so every model and issue gets the same global flag.
        return enableExternLog;
    }

    /**
     * 设置是否记录中间文件
     * @param enable true-记录
     */
    public void setEnableExternLog(boolean enable) {
        enableExternLog = enable;
    }

    /**
     * The probe for the debug class runs only while the singleton is being created, so it happens
     * once per process. Any Throwable, whether the class is absent or fails to link, records no
     * support instead of escaping.
     */
    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
            try {
                Class.forName("com.taobao.android.mnndebug.workbench.MNNPythonDebug");
                mSupportPythonDebug = true;
            } catch (Throwable throwable) {
                mSupportPythonDebug = false;
            }
        }
        return instance;
    }

    public Context getContext() {
        // A context passed to setContext takes precedence. Without one, the application from Util
        // is used, so callers get a context even before setContext runs.
        return context == null ? Util.getApplication() : context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DAIConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(DAIConfiguration configuration) {
        this.configuration = configuration;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public boolean isDaiDowngrade() {
        return daiDowngrade;
    }

    public void setDaiDowngrade(boolean daiDowngrade) {
        // Only setting the downgrade logs and reports. Clearing it is silent.
        this.daiDowngrade = daiDowngrade;
        if (daiDowngrade) {
            LogUtil.logEAndReport(TAG, "DAI已降级。");
        }
    }

    public boolean isDaiEnabled() {
        // Both conditions must hold: enabled and not downgraded. Setting a downgrade therefore
        // disables DAI even if setDaiEnabled(true) was called.
        return !isDaiDowngrade() && daiEnabled;
    }

    public void setDaiEnabled(boolean daiEnabled) {
        this.daiEnabled = daiEnabled;
    }

    public boolean isMock() {
        return mocked;
    }

    public void setIsMock(boolean mocked) {
        this.mocked = mocked;
    }

    public int[] getUtMonitorEventIds() {
        // Returns null whenever isDaiEnabled is false, even if ids have been stored. Callers must
        // handle null.
        return isDaiEnabled() ? utMonitorEventIds : null;
    }

    public void setUtMonitorEventIds(int[] utMonitorEventIds) {
        this.utMonitorEventIds = utMonitorEventIds;
    }

    public long getUserTrackLatestId() {
        return userTrackLatestId;
    }

    public void setUserTrackLatestId(long id){
        this.userTrackLatestId = id;
    }

    public void setLatestUserTrackDo(UserTrackDO usertrackDo) {
        this.usertrackDo = usertrackDo;
    }

    public UserTrackDO getLatestUserTrackDo() {
        return usertrackDo;
    }

    public SharedPreferences getSharedPreferences() {
        // Resolved through getContext, so the "dai" preferences file can be opened even when only
        // the fallback application context is available.
        return getContext().getSharedPreferences("dai", Context.MODE_PRIVATE);
    }

    public void setModelReloadEnabled(int enabled) {
        modelReloadEnabled = enabled;
    }

    public int getModelReloadEnabled() {
        return modelReloadEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Double-checked creation: the lock is taken only while the field is null. All three service
     * getters lock on this same object, so first-time creation of one service briefly blocks
     * first-time creation of the others.
     */
    public DAIComputeService getModelComputeService() {
        if (modelComputeService == null) {
            synchronized (this) {
                if (modelComputeService == null) {
                    modelComputeService = new ComputeServiceImpl();
                }
            }
        }
        return modelComputeService;
    }

    public DataChannelService getDataChannelService() {
        if (dataChannelService == null) {
            synchronized (this) {
                if (dataChannelService == null) {
                    dataChannelService = new DataChannelService();
                }
            }
        }
        return dataChannelService;
    }

    public ConfigService getConfigService() {
        if (configService == null) {
            synchronized (this) {
                if (configService == null) {
                    configService = new ConfigServiceImpl();
                }
            }
        }
        return configService;
    }

    public Config.UploadStrategy getUploadStrategy(){
        return this.uploadStrategy;
    }

    public void setUploadStrategy(Config.UploadStrategy uploadStrategy){
        this.uploadStrategy = uploadStrategy;
    }

    /**
     * Records whether the Python libraries have been loaded. Nothing in this class reads it except
     * isPythonLoader.
     */
    public void setPythonLoader(boolean loaded) {
        pythonLoaded = loaded;
    }

    public boolean isPythonLoader() {
        return pythonLoaded;
    }

    public void setSdkResourceCtrlConfig(Config.SdkResourceCtrlConfig srcc) {
        this.srcc = srcc;
    }

    public Config.SdkResourceCtrlConfig getSdkResourceCtrlConfig() {
        return this.srcc;
    }

    public boolean getIsConfigUpdated() {
        return this.isConfigUpdated;
    }

    /**
     * A plain flag: nothing in this class clears it once set, so the code that reads it must reset
     * it itself.
     */
    public void setIsConfigUpdated(boolean flag) {
        this.isConfigUpdated = flag;
    }

    public String getConfigUpdateTime() {
        return this.configUpdateTime;
    }

    public void setConfigUpdateTime(String newTime) {
        this.configUpdateTime = newTime;
    }

    public Map<String, Object> getBasicConfig() {
        return this.basicConfig;
    }

    /**
     * Stores the reference it is given, and getBasicConfig returns that same map, so later changes
     * to the map are visible through this context.
     */
    public void setBasicConfig(Map<String, Object> config) {
        this.basicConfig = config;
    }
}
