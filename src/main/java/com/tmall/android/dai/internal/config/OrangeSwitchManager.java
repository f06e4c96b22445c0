/*
 * Holds the SDK's runtime switches and tuning numbers, which come from the Orange namespace
 * "EdgeComputingIsEnabled" and are cached in the "daiOrangeSwitch" SharedPreferences file.
 * registerSwitchConfig installs an update listener and then loads the cached values, so until a
 * remote update arrives the getters return the last persisted values or the hard-coded defaults.
 * Each update runs onConfigChange, which re-reads the keys from Orange, overwrites the fields,
 * writes them back to preferences and recomputes the old_python flag from a per-device bucket that
 * changes daily. The black and white lists are swapped and read under the class lock; the other
 * fields are plain reads and writes.
 */
package com.tmall.android.dai.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ta.utdid2.device.UTUtdid;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.util.LogUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OrangeSwitchManager {

    /**
     * Orange namespace that the listener subscribes to and that every remote value in this class
     * is read from.
     */
    private static final String EDGE_COMPUTING_IS_ENABLED = "EdgeComputingIsEnabled";
    private static final String IS_ENABLED = "isEnabled";
    /**
     * Preference key only; Orange supplies the same switch under "isEnableOversizeDBClean", so the
     * remote and cached names differ.
     */
    private static final String IS_ENABLE_CLEAN_DB = "isEnableCleanDb";
    /**
     * Preference key only; the remote value is read from the Orange key "dbMaxSize".
     */
    private static final String MAX_DB_SIZE = "maxDBSize";
    private static final String CONFIG_ENABLE_SHARED_PARAMS = "sharedParams";

    public static final String CONFIG_ENABLE_NATIVE_TRACE = "native_trace";

    /**
     * SharedPreferences file that holds the cached switches, the computed old_python flag and the
     * real-time debug config.
     */
    public static final String DAI_ORANGE_SWITCH = "daiOrangeSwitch";
    /**
     * The public keys from here on are used both as Orange keys and as preference keys, so
     * renaming one changes both sides.
     */
    public static final String CLEAR_EX_NDAY_DATA_FOR_USERTRACK = "clearExNDayDataForUsertrack";
    public static final String CONFIG_NEW_LOGIN = "config_new_login";
    public static final String CONFIG_DEGRADE_COMMON_THREAD_POOL = "common_thread_pool";
    public static final String CONFIG_DEGRADE_DOWNLOAD_RES ="degrade_download_res";
    public static final String DL_ENABLE = "dlEnable";
    public static final String NATIVE_LOG_ENABLE = "tlog"; //native 日志控制开关
    public static final String CONFIG_THREAD_POOL_COUNT = "thread_count";
    /**
     * Bounds applied by getCommonThreadCount when the value is read; the stored value itself is
     * not clamped.
     */
    public static final int THREAD_COUNT_MAX = 5;
    public static final int THREAD_COUNT_MIN = 1;
    public static final String CONFIG_COMPUTE_THREAD_RETRY_TIMES = "compute_thread_retry_times";
    public static final String MODEL_RES_CACHE_EXPIR_EDAYS = "cacheExpireDays";   //dai 模型资源
    public static final String CONFIG_STREAM_ENABLE = "streamEnable";
    public static final String CONFIG_BLACKLIST = "blacklist";
    public static final String CONFIG_WHITELIST = "whitelist";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile OrangeSwitchManager orangeSwitchManager;

    private boolean enaImportOpt;

    private boolean isEnabled;
    /**
     * Set only from Orange in onConfigChange and never persisted, so it is false after every start
     * until the first remote update.
     */
    private boolean stopRunCompute;
    public boolean nativeTrace;
    private boolean isEnableOversizeDBClean;
    private int maxDbSize;
    private int clearExNDayDataForUsertrack = 2;
    private int cacheExpireDays = 7;
    private boolean updateConfigAfterNewLogin = true;
    private boolean degradeToCommonThreadpool = false;
    private boolean degradeUpdateRegisterDownloadRes = false;
    private int commonThreadCount = 2;
    private int computeThreadRetryTimes = 4;
    private boolean streamEnable = true;
    private boolean dlEnable = true;
    private boolean sharedParams;
    /**
     * A null list means the filter is off; both lists are replaced and read only under the class
     * lock.
     */
    private List<String> blacklist = null;
    private List<String> whitelist = null;
    /**
     * Key for the old_python threshold in the range 0..10000; it is read from Orange and also
     * cached in preferences under this key.
     */
    private String CONFIG_ENA_OLD_PYTHON = "ena_old_python";
    /**
     * Preference key where processPythonSwitch writes the computed true/false flag.
     */
    private String CONFIG_OLD_PYTHON = "old_python";
    private String CONFIG_ENA_IMPORT_OPT = "ena_import_opt";

    /**
     * Defaults that hold until getPreference runs; every other field uses its field initializer.
     */
    private OrangeSwitchManager() {
        nativeTrace = false;
        sharedParams=true;
    }

    /**
     * Lazy singleton; the second null check inside the lock stops two racing threads from each
     * creating an instance.
     */
    public static OrangeSwitchManager getInstance() {
        if (orangeSwitchManager == null) {
            synchronized (OrangeSwitchManager.class) {
                if (orangeSwitchManager == null) {
                    orangeSwitchManager = new OrangeSwitchManager();
                }
            }
        }

        return orangeSwitchManager;
    }

    public void registerSwitchConfig(final Context context) {
        try {
            OrangeConfig.getInstance().registerListener(new String[]{EDGE_COMPUTING_IS_ENABLED}, new OrangeConfigListener() {
                @Override
                public void onConfigUpdate(String s) {
                    // Captures the Context passed at registration and reuses it for every later
                    // update.
                    onConfigChange(context);
                }
            });

            // Cached values are loaded after registering. An exception from either step is
            // swallowed, and the fields then keep their initial values.
            getPreference(context);
        } catch (Throwable t) {
        }
    }

    /**
     * Turns a comma-separated string into a list: null or "" gives null (no filter), and "a,b"
     * gives [a, b].
     */
    private List<String> processStr(String str) {
        if (str == null) {
            return null;
        }

        String[] temp = str.split(",");
        if (temp == null) {
            return null;
        }

        // "".split(",") yields [""], which would otherwise become a list that holds one empty
        // code.
        if (temp.length == 1 && "".equals(temp[0])) {
            return null;
        }

        // The list is fixed-size. An input of "," splits to zero items and returns an empty list,
        // not null, so as a whitelist it rejects every code.
        return Arrays.asList(temp);
    }

    /**
     * Puts the device into a bucket 0..9999 from the utdid hash and today's day of year, and
     * reports whether the bucket is below range. Because the day shifts the bucket, the same
     * device can fall in or out on different days.
     */
    private boolean inRange(Context context, long range) {
        try {
            String utdid = UTUtdid.instance(context).getValue();
            int code = utdid.hashCode();
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

            // Example: code 5 on day 100 gives 279*100+5 = 27905, then 7905, which is in range for
            // 8000 but not for 5000. With range 10000 the remainder is always below it.
            return Math.abs(279 * day + code) % 10000 < range;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If the utdid cannot be read, the device is treated as in range.
        return true;
    }

    /**
     * Restores every cached field from preferences, with defaults that match the ones
     * onConfigChange uses. degradeToCommonThreadpool is read from preferences only here.
     */
    private void getPreference(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DAI_ORANGE_SWITCH, Context.MODE_PRIVATE);
        isEnabled = shared.getBoolean(IS_ENABLED, true);
        isEnableOversizeDBClean = shared.getBoolean(IS_ENABLE_CLEAN_DB, false);
        maxDbSize = shared.getInt(MAX_DB_SIZE, 200);

        String blackList = shared.getString(CONFIG_BLACKLIST, "");
        String whiteList = shared.getString(CONFIG_WHITELIST, "");
        // The lists are swapped under the same lock that isInBlackOrWhiteList takes, so a check
        // never sees one list updated and the other not.
        synchronized (OrangeSwitchManager.class) {
            this.blacklist = processStr(blackList);
            this.whitelist = processStr(whiteList);
        }

        clearExNDayDataForUsertrack = shared.getInt(CLEAR_EX_NDAY_DATA_FOR_USERTRACK, 2);
        cacheExpireDays = shared.getInt(MODEL_RES_CACHE_EXPIR_EDAYS, 7);
        updateConfigAfterNewLogin = shared.getBoolean(CONFIG_NEW_LOGIN, true);
        degradeToCommonThreadpool = shared.getBoolean(CONFIG_DEGRADE_COMMON_THREAD_POOL, false);
        degradeUpdateRegisterDownloadRes = shared.getBoolean(CONFIG_DEGRADE_DOWNLOAD_RES, false);
        commonThreadCount = shared.getInt(CONFIG_THREAD_POOL_COUNT, 2);
        computeThreadRetryTimes = shared.getInt(CONFIG_COMPUTE_THREAD_RETRY_TIMES, 4);
        streamEnable = shared.getBoolean(CONFIG_STREAM_ENABLE, true);
        updateConfigAfterNewLogin = shared.getBoolean(CONFIG_NEW_LOGIN, true);
        dlEnable = shared.getBoolean(DL_ENABLE, true);

        //默认打开
        enaImportOpt = shared.getBoolean(CONFIG_ENA_IMPORT_OPT, true);

        nativeTrace = shared.getBoolean(CONFIG_ENABLE_NATIVE_TRACE, false);
        sharedParams=shared.getBoolean(CONFIG_ENABLE_SHARED_PARAMS,true);

        // Recomputes the old_python flag on each load because the result depends on the current
        // day.
        processPythonSwitch(context);
    }

    /**
     * Reads the cached threshold (default 10000, which puts every device in range) and stores
     * whether this device's daily bucket falls below it.
     */
    private void processPythonSwitch(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DAI_ORANGE_SWITCH, Context.MODE_PRIVATE);
        int pyThreshold = shared.getInt(CONFIG_ENA_OLD_PYTHON, 10000);

        SharedPreferences.Editor editor = shared.edit();
        if (editor != null) {
            if (inRange(context, pyThreshold)) {
                editor.putBoolean(CONFIG_OLD_PYTHON, true).apply();
            } else {
                editor.putBoolean(CONFIG_OLD_PYTHON, false).apply();
            }
        }
    }

    /**
     * Runs on every Orange update for the namespace. It reads the values in order, and a
     * non-numeric value at any Integer.parseInt throws NumberFormatException, which ends the
     * method before anything is persisted or recomputed.
     */
    private void onConfigChange(Context context) {
        String isEnabledStr = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, IS_ENABLED, "true");
        isEnabled = Boolean.parseBoolean(isEnabledStr);

        String stopRunStr = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, "stopRunCompute", "false");
        stopRunCompute = Boolean.parseBoolean(stopRunStr);

        String cleanDbStr = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, "isEnableOversizeDBClean", "false");
        isEnableOversizeDBClean = Boolean.parseBoolean(cleanDbStr);

        String maxDbSizeStr = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, "dbMaxSize", "200");
        maxDbSize = Integer.parseInt(maxDbSizeStr);

        String clearNDaysData4Utrack = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CLEAR_EX_NDAY_DATA_FOR_USERTRACK, "2");
        clearExNDayDataForUsertrack = Integer.parseInt(clearNDaysData4Utrack);

        String cacheCleanIntervalDays = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, MODEL_RES_CACHE_EXPIR_EDAYS, "7");
        cacheExpireDays = Integer.parseInt(cacheCleanIntervalDays);

        String newLogin = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_NEW_LOGIN, "true");
        updateConfigAfterNewLogin = Boolean.parseBoolean(newLogin);

        String common_thread_pool = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_DEGRADE_COMMON_THREAD_POOL, "false");
        // This value is only written to preferences below. The field degradeToCommonThreadpool
        // keeps what getPreference loaded until the next load.
        Boolean utDegradeToCommonThreadpool = Boolean.parseBoolean(common_thread_pool);

        String degrade_download_res = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_DEGRADE_DOWNLOAD_RES, "false");
        degradeUpdateRegisterDownloadRes = Boolean.parseBoolean(degrade_download_res);    //获取降级开关的值

        String threadCount = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_THREAD_POOL_COUNT, "2");
        commonThreadCount = Integer.parseInt(threadCount);

        String computeThreadRetryTimes = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_COMPUTE_THREAD_RETRY_TIMES, "4");
        this.computeThreadRetryTimes = Integer.parseInt(computeThreadRetryTimes);

        String streamEnableStr= OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_STREAM_ENABLE, "true");
        streamEnable=Boolean.parseBoolean(streamEnableStr);

        String dlEnableStr = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, DL_ENABLE, "true");
        dlEnable=Boolean.parseBoolean(dlEnableStr);

        String enaImportOptStr = OrangeConfig.getInstance().
                        getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_ENA_IMPORT_OPT, "true");
        enaImportOpt = Boolean.parseBoolean(enaImportOptStr);

        String nativeTrace = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_ENABLE_NATIVE_TRACE, "false");
        this.nativeTrace = Boolean.parseBoolean(nativeTrace);

        String blackList = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_BLACKLIST, "");
        String whiteList = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_WHITELIST, "");
        // The raw strings are kept as well, because preferences store the unparsed text and
        // getPreference parses it again.
        synchronized (OrangeSwitchManager.class) {
            this.blacklist = processStr(blackList);
            this.whitelist = processStr(whiteList);
        }

        String old_python = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_ENA_OLD_PYTHON, "10000");
        // This value is not held in a field. It is persisted below so that processPythonSwitch can
        // read it back as the threshold.
        int pyIntValue = Integer.parseInt(old_python);

        String nativeLogEnable = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, NATIVE_LOG_ENABLE, "false");
        boolean enable4knn = Boolean.parseBoolean(nativeLogEnable);
        // Applies the native log switch at once instead of caching it; failures from the native
        // call are ignored.
        try {
            LogUtil.nataiveSetLog(enable4knn, false);
        } catch (Throwable e) {
        }

        String enaSharedParams = OrangeConfig.getInstance().
                getConfig(EDGE_COMPUTING_IS_ENABLED, CONFIG_ENABLE_SHARED_PARAMS, "true");
        sharedParams=Boolean.parseBoolean(enaSharedParams);

        // Writes back the values just read, under their preference keys, so that the next
        // getPreference starts from the latest remote state.
        SharedPreferences shared = context.getSharedPreferences(DAI_ORANGE_SWITCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(IS_ENABLED, isEnabled);
        editor.putBoolean(IS_ENABLE_CLEAN_DB, isEnableOversizeDBClean);
        editor.putInt(MAX_DB_SIZE, maxDbSize);
        editor.putInt(CLEAR_EX_NDAY_DATA_FOR_USERTRACK, clearExNDayDataForUsertrack);
        editor.putInt(MODEL_RES_CACHE_EXPIR_EDAYS, cacheExpireDays);
        editor.putBoolean(CONFIG_NEW_LOGIN, updateConfigAfterNewLogin);
        editor.putBoolean(CONFIG_DEGRADE_COMMON_THREAD_POOL, utDegradeToCommonThreadpool);
        editor.putBoolean(CONFIG_DEGRADE_DOWNLOAD_RES, degradeUpdateRegisterDownloadRes);   //存本地
        editor.putInt(CONFIG_THREAD_POOL_COUNT, commonThreadCount);
        editor.putInt(CONFIG_COMPUTE_THREAD_RETRY_TIMES, this.computeThreadRetryTimes);
        editor.putBoolean(CONFIG_STREAM_ENABLE, streamEnable);
        editor.putBoolean(CONFIG_NEW_LOGIN, updateConfigAfterNewLogin);
        editor.putBoolean(DL_ENABLE, dlEnable);
        editor.putString(CONFIG_WHITELIST, whiteList);
        editor.putString(CONFIG_BLACKLIST, blackList);
        editor.putInt(CONFIG_ENA_OLD_PYTHON, pyIntValue);
        editor.putBoolean(CONFIG_ENA_IMPORT_OPT, enaImportOpt);
        editor.putBoolean(CONFIG_ENABLE_NATIVE_TRACE, this.nativeTrace);
        editor.putBoolean(CONFIG_ENABLE_SHARED_PARAMS, sharedParams);

        // apply() updates the in-memory preferences at once and writes to disk later, so
        // processPythonSwitch below already sees the new threshold.
        editor.apply();

        processPythonSwitch(context);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isStopRunCompute() {
        return stopRunCompute;
    }

    public boolean isEnableOversizeDBClean() {
        return isEnableOversizeDBClean;
    }

    public int getMaxDbSize() {
        return maxDbSize;
    }

    public int getClearExNDayDataForUsertrack() {
        return clearExNDayDataForUsertrack;
    }

    public int getCacheCleanIntervalDays() {
        return cacheExpireDays;
    }

    public boolean isUpdateConfigAfterNewLogin(){
        return updateConfigAfterNewLogin;
    }

    public boolean isDegradeToCommonThreadpool(){
        return degradeToCommonThreadpool;
    }

    public boolean isDegradeUpdateRegisterDownloadRes(){
        return degradeUpdateRegisterDownloadRes;
    }

    /**
     * Clamps the configured count into 1..5, so 0 gives 1 and 8 gives 5.
     */
    public int getCommonThreadCount() {
        if (commonThreadCount < THREAD_COUNT_MIN) {
            return THREAD_COUNT_MIN;
        } else if (commonThreadCount > THREAD_COUNT_MAX) {
            return THREAD_COUNT_MAX;
        } else {
            return commonThreadCount;
        }
    }

    public int getComputeThreadRetryTimes() {
        return computeThreadRetryTimes;
    }

    public boolean isStreamEnable() {
        return streamEnable;
    }

    /**
     * Returns true when the code passes both lists. A non-null whitelist must contain the code,
     * and a non-null blacklist must not. Example: whitelist [a, b] and blacklist [b] give true for
     * a and false for b and c. A null code always passes.
     */
    public boolean isInBlackOrWhiteList(String code) {
        if (code == null) {
            return true;
        }

        synchronized (OrangeSwitchManager.class) {
            if (this.whitelist != null) {
                if (!this.whitelist.contains(code)) {
                    return false;
                }
            }

            if (this.blacklist != null) {
                return !this.blacklist.contains(code);
            }
            return true;
        }
    }

    public boolean isDownloadEnable() {
        return dlEnable;
    }

    public boolean enaImportOpt() {
        return enaImportOpt;
    }

    public boolean isNativeTraceEnable() {
        return nativeTrace;
    }

    /**
     * Read live from Orange on each call rather than cached; any failure or a missing value gives
     * false.
     */
    public boolean isEnabled4xOs() {
        try {
            return Boolean.parseBoolean(OrangeConfig.getInstance().
                    getConfig(EDGE_COMPUTING_IS_ENABLED,
                            "isEnabled4xOs",
                            "false"));
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Stored in the same preferences file under "realtime_debug_config". Nothing is saved while
     * the SDK context is null.
     */
    public void saveRealTimeDebugConfig(String debugConfig) {
        Context context = SdkContext.getInstance().getContext();
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences(DAI_ORANGE_SWITCH, Context.MODE_PRIVATE);
            if (shared != null) {
                shared.edit().putString("realtime_debug_config", debugConfig).apply();
            }
        }
    }

    /**
     * Returns null when the SDK context is null, and "" when nothing has been saved yet.
     */
    public String getRealTimeDebugConfig() {
        Context context = SdkContext.getInstance().getContext();
        if (context != null) {
            SharedPreferences shared = context.getSharedPreferences(DAI_ORANGE_SWITCH, Context.MODE_PRIVATE);
            if (shared != null) {
                return shared.getString("realtime_debug_config", "");
            }
        }

        return null;
    }

    public boolean isSharedParams(){
        return sharedParams;
    }
}
