/*
 * Reads monitoring switches from the private "apm" SharedPreferences store and from an init
 * parameter map, and writes them into static fields of SpeedConfig, DynamicConfig, ApmGlobals,
 * ProcedureConfig, DataHubConfig, AppPreferencesImpl and PageSampleRegistry. init runs four steps
 * in a fixed order: the speed flag from the map, A/B feature flags gated by a map switch, sample
 * switches combined with a master global_sample flag, and a single random draw that registers
 * special pages. The singleton holds no fields of its own. All results live in those shared
 * statics. Many keys fall back to the field's current value, so an absent key keeps whatever the
 * field held before init.
 */
package com.taobao.monitor.adapter.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.ha.datahub.DataHubConfig;
import com.taobao.android.ab.api.ABGlobal;
import com.taobao.android.speed.TBSpeed;
import com.taobao.application.common.impl.AppPreferencesImpl;
import com.taobao.monitor.common.ProcedureConfig;
import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.logger.Logger;
import com.taobao.monitor.procedure.SpeedConfig;

import java.util.HashMap;
import java.util.Random;

import unnamed.ApmGlobals;
import unnamed.PageSampleRegistry;
import unnamed.ParamParser;

/**
 * 从SharedPreferences和初始化参数中读取APM配置
 */
public class ParamCache {

    private static final String TAG = "ParamCache";

    private ParamCache(){

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this nested
     * class, with no explicit locking.
     */
    private static class SingletonHolder {
        private static final ParamCache INSTANCE = new ParamCache();
    }

    public static ParamCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The preferences object is opened once here and shared by the last three steps.
     * applySpeedFlag runs first because it reads only the map.
     */
    public void init(Application application, HashMap<String, Object> initParam) {
        applySpeedFlag(initParam);
        SharedPreferences sharedPreferences = application.getSharedPreferences("apm", Context.MODE_PRIVATE);
        applyFeatureFlags(application, sharedPreferences, initParam);
        applySampleConfig(sharedPreferences, initParam);
        applySpecialPageSample(sharedPreferences);
    }

    private void applySpeedFlag(HashMap<String, Object> initParam) {
        // With a null map SpeedConfig.speedFlag is left unchanged. A present but non-String value,
        // such as an Integer, falls back to "normal" just like a missing key.
        if (null != initParam) {
            Object speedFlag = initParam.get("speedFlag");
            if (speedFlag instanceof String) {
                SpeedConfig.speedFlag = (String) speedFlag;
            } else {
                // 缺省
                SpeedConfig.speedFlag = "normal";
            }
        }
    }

    private void applyFeatureFlags(Application application, SharedPreferences sharedPreferences, HashMap<String, Object> initParam) {
        // true is passed as the fallback to ParamParser.parseBoolean. When the switch yields false
        // the method returns at once, and every flag below keeps its prior value.
        if (!ParamParser.parseBoolean(initParam.get(ApmGlobals.featureSwitchKey), true)) {
            return;
        }

        // isApm defaults to true when the key was never written, and is mirrored into
        // AppPreferencesImpl for other readers.
        boolean isApmEdition = sharedPreferences.getBoolean("isApm", true);
        AppPreferencesImpl.getInstance().putBoolean("isApm", isApmEdition);
        // The non-short-circuit & evaluates TBSpeed.isSpeedEdition even when isApmEdition is
        // false. isApmSpeed is true only when both are true.
        AppPreferencesImpl.getInstance().putBoolean("isApmSpeed", isApmEdition & TBSpeed.isSpeedEdition(application, "apm"));
        // 黑名单
        ApmGlobals.addBlackPageDm = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageDM");
        // Each ABGlobal flag is sampled once here, so a later change to the experiment is not seen
        // until init runs again.
        ApmGlobals.addBlackPageSra = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageSRA");
        // activity适配
        DynamicConfig.preHotLaunchJudge = ABGlobal.isFeatureOpened(application, "ApmPreHotLaunchJudge");
        DynamicConfig.fixLandingPageJudge = ABGlobal.isFeatureOpened(application, "ApmFixLandingPageJudge");
        // processinit时长问题
        DynamicConfig.fixProcessInitDuration = ABGlobal.isFeatureOpened(application, "ApmFixProcessInitDuration");
        // 修复可交互数据遗漏
        DynamicConfig.fixInteractiveMiss = ABGlobal.isFeatureOpened(application, "ApmFixInteractiveMiss");

        // APM提前拿到外部信息
        DynamicConfig.receiveOuterEvent = ABGlobal.isFeatureOpened(application, "ApmReceiveOuterEvent");
    }


    /**
     * global_sample is the master switch and uses two patterns. "globalSample && key" forces the
     * field false when it is off. "!globalSample || key" forces it true. For example, with
     * global_sample=false, page_load_sample becomes false and need_weex_procedure_parent becomes
     * true, whatever those keys hold.
     */
    private void applySampleConfig(SharedPreferences sharedPreferences, HashMap<String, Object> initParam) {
        //全局采样率
        boolean globalSample = sharedPreferences.getBoolean("global_sample", true);
        // global_sample itself is only logged and kept in a local. It is not written to any field.
        Logger.log(TAG, "global_sample", globalSample);
        //全局网络采样率
        ApmGlobals.utNetworkSample = sharedPreferences.getBoolean("ut_network_sample", ApmGlobals.utNetworkSample);
        Logger.log(TAG, "ut_network_sample", ApmGlobals.utNetworkSample);
        // 是否需要activity的监测
        DynamicConfig.needActivityPage = sharedPreferences.getBoolean("need_activity_page", true);
        // ut_network_sample and need_activity_page are read without global_sample, so they apply
        // even when the master switch is off.
        Logger.log(TAG, "need_activity_page", DynamicConfig.needActivityPage);
        // 页面加载采样率
        DynamicConfig.pageLoadSample = globalSample && sharedPreferences.getBoolean("page_load_sample", DynamicConfig.pageLoadSample);
        Logger.log(TAG, "page_load_sample", DynamicConfig.pageLoadSample);
        // fragment lifecycle 采样率
        DynamicConfig.fragmentLifecycleSample = globalSample && sharedPreferences.getBoolean("fragment_lifecycle_sample", DynamicConfig.fragmentLifecycleSample);
        Logger.log(TAG, "fragment_lifecycle_sample", DynamicConfig.fragmentLifecycleSample);
        // fragment page load 采样率
        DynamicConfig.fragmentPageLoadSample = globalSample && sharedPreferences.getBoolean("fragment_page_load_sample", DynamicConfig.fragmentPageLoadSample);
        Logger.log(TAG, "fragment_page_load_sample", DynamicConfig.fragmentPageLoadSample);
        // 自定义页面采样率
        DynamicConfig.customPageSample = globalSample && sharedPreferences.getBoolean("custom_page_sample", DynamicConfig.customPageSample);
        // Keys whose default is the field itself, like custom_page_sample, keep the field's
        // compiled or earlier value when the preferences lack the key. For example, a field
        // already true stays true if the key is absent and global_sample is true.
        Logger.log(TAG, "custom_page_sample", DynamicConfig.customPageSample);
        // 是否需要使用统计中的属性Map的一份copy
        ProcedureConfig.needProcedureParamMapCopy = globalSample && sharedPreferences.getBoolean("need_procedure_param_map_copy", false);
        // 同步给datahub
        if (ApmGlobals.datahubSync) {
            // DataHubConfig receives the copy only when datahubSync is set. Otherwise it keeps its
            // own value, which may then differ from ProcedureConfig.
            DataHubConfig.needProcedureParamMapCopy = ProcedureConfig.needProcedureParamMapCopy;
        }
        Logger.log(TAG, "need_procedure_param_map_copy", ProcedureConfig.needProcedureParamMapCopy);
        // 切换算法
        DynamicConfig.defaultAlgorithm = PageVisibleAlgorithm.valueOf(sharedPreferences.getInt("default_algorithm", ApmGlobals.defaultAlgorithm.ordinal()));
        // default_algorithm is stored as an int and falls back to
        // ApmGlobals.defaultAlgorithm.ordinal(). Reordering the PageVisibleAlgorithm constants
        // therefore changes which algorithm a stored number selects. This key also ignores
        // global_sample.
        Logger.log(TAG, "default_algorithm", DynamicConfig.defaultAlgorithm);
        // This key defaults to a literal true rather than the field's current value, and its
        // result is not logged.
        DynamicConfig.openBadTokenHook = globalSample && sharedPreferences.getBoolean("open_bad_token_hook", true);
        // 是否需要Canvas算法
        DynamicConfig.needCanvasAlgorithm = globalSample && sharedPreferences.getBoolean("need_canvas_algorithm", DynamicConfig.needCanvasAlgorithm);
        Logger.log(TAG, "need_canvas_algorithm", DynamicConfig.needCanvasAlgorithm);
        // 是否需要区域面积算法
        DynamicConfig.needSpecificViewAreaAlgorithm = globalSample && sharedPreferences.getBoolean("need_specific_view_area_algorithm", DynamicConfig.needSpecificViewAreaAlgorithm);
        Logger.log(TAG, "need_specific_view_area_algorithm", DynamicConfig.needSpecificViewAreaAlgorithm);
        // 是否需要影子Canvas算法
        DynamicConfig.needShadowAlgorithm = globalSample && sharedPreferences.getBoolean("need_shadow_algorithm", DynamicConfig.needShadowAlgorithm);
        Logger.log(TAG, "need_shadow_algorithm", DynamicConfig.needShadowAlgorithm);
        // 是否请求开启weex在procedure下创建
        DynamicConfig.needWeexProcedureParent = !globalSample || sharedPreferences.getBoolean("need_weex_procedure_parent", false);
        // Inverted gating: with global_sample on, the key decides, defaulting to false. With it
        // off, the field becomes true. The same rule holds for end_weex_procedure_in_f2b,
        // support_master_view, need_wx_runtime_info, need_downgrade_hook_AM_to_28 and
        // fix_remove_sample.
        Logger.log(TAG, "need_weex_procedure_parent", DynamicConfig.needWeexProcedureParent);
        // 是否在f2b阶段结束weex的procedure
        DynamicConfig.endWeexProcedureInF2b = !globalSample || sharedPreferences.getBoolean("end_weex_procedure_in_f2b", false);
        Logger.log(TAG, "end_weex_procedure_in_f2b", DynamicConfig.endWeexProcedureInF2b);
        // 是否支持主视图
        DynamicConfig.supportMasterView = !globalSample || sharedPreferences.getBoolean("support_master_view", false);
        Logger.log(TAG, "support_master_view", DynamicConfig.supportMasterView);
        // 是否需要分发渲染标准
        DynamicConfig.needDispatchRenderStandard = globalSample && sharedPreferences.getBoolean("need_dispatch_render_standard", true);
        // Like open_bad_token_hook, this key defaults to a literal true, so it is on whenever
        // global_sample is on and the key is absent.
        Logger.log(TAG, "need_dispatch_render_standard", DynamicConfig.needDispatchRenderStandard);
        // 是否需要收集帧率数据
        DynamicConfig.frameDataSample = globalSample && sharedPreferences.getBoolean("frame_data_sample", DynamicConfig.frameDataSample);
        Logger.log(TAG, "frame_data_sample", DynamicConfig.frameDataSample);
        // 是否需要收集设备帧率
        DynamicConfig.needFrameMetrics = globalSample && sharedPreferences.getBoolean("need_frame_metrics", DynamicConfig.needFrameMetrics);
        Logger.log(TAG, "need_frame_metrics", DynamicConfig.needFrameMetrics);
        // 开屏是否需要新的改动
        ApmGlobals.needLaunchVisibleCalculateChange = globalSample && sharedPreferences.getBoolean("need_launch_visible_calculate_change", ApmGlobals.needLaunchVisibleCalculateChange);
        Logger.log(TAG, "need_launch_visible_calculate_change", ApmGlobals.needLaunchVisibleCalculateChange);
        // 是否需要统计首帧
        DynamicConfig.needFirstFrame = globalSample && sharedPreferences.getBoolean("need_first_frame", DynamicConfig.needFirstFrame);
        Logger.log(TAG, "need_first_frame", DynamicConfig.needFirstFrame);
        // 开屏采样率是否需要与上传关联
        DynamicConfig.nextLaunchUploadSample = globalSample && sharedPreferences.getBoolean("next_launch_upload_sample", DynamicConfig.nextLaunchUploadSample);
        Logger.log(TAG, "next_launch_upload_sample", DynamicConfig.nextLaunchUploadSample);
        // 是否需要wx运行时信息
        DynamicConfig.needWxRuntimeInfo = !globalSample || sharedPreferences.getBoolean("need_wx_runtime_info", DynamicConfig.needWxRuntimeInfo);
        Logger.log(TAG, "need_wx_runtime_info", DynamicConfig.needWxRuntimeInfo);
        // 是否需要修复页面类型转换异常
        DynamicConfig.needFixPageCastError = globalSample && sharedPreferences.getBoolean("need_fix_page_cast_error", DynamicConfig.needFixPageCastError);
        Logger.log(TAG, "need_fix_page_cast_error", DynamicConfig.needFixPageCastError);
        // 是否降级AM
        DynamicConfig.needDowngradeHookAmTo28 = !globalSample || sharedPreferences.getBoolean("need_downgrade_hook_AM_to_28", DynamicConfig.needDowngradeHookAmTo28);
        Logger.log(TAG, "need_downgrade_hook_AM_to_28", DynamicConfig.needDowngradeHookAmTo28);
        // 是否需要主线程监控
        DynamicConfig.mainThreadMonitorSample = globalSample && sharedPreferences.getBoolean("main_thread_monitor_sample", DynamicConfig.mainThreadMonitorSample);
        Logger.log(TAG, "main_thread_monitor_sample", DynamicConfig.mainThreadMonitorSample);
        // 是否需要在主线程记录生命周期点
        DynamicConfig.needLifecyclePointInMain = globalSample && sharedPreferences.getBoolean("need_lifecycle_point_in_main", DynamicConfig.needLifecyclePointInMain);
        Logger.log("need_lifecycle_point_in_main", DynamicConfig.needLifecyclePointInMain);
        // 是否需要以同步的方式设置异步的时间
        DynamicConfig.needAsyncToSyncTime = globalSample && sharedPreferences.getBoolean("need_async_to_sync_time", DynamicConfig.needAsyncToSyncTime);
        Logger.log(TAG, "need_async_to_sync_time", DynamicConfig.needAsyncToSyncTime);
        // 是否需要优化帧率收集
        DynamicConfig.needOptimizedFrameCollect = globalSample && sharedPreferences.getBoolean("need_optimized_frame_collect", DynamicConfig.needOptimizedFrameCollect);
        Logger.log(TAG, "need_optimized_frame_collect", DynamicConfig.needOptimizedFrameCollect);
        // 是否需要指滑帧率
        DynamicConfig.needFingerScrollFps = globalSample && sharedPreferences.getBoolean("need_finger_scroll_fps", DynamicConfig.needFingerScrollFps);
        Logger.log(TAG, "need_finger_scroll_fps", DynamicConfig.needFingerScrollFps);
        // 是否需要卡顿率
        DynamicConfig.needScrollHitchRate = globalSample && sharedPreferences.getBoolean("need_scroll_hitch_rate", DynamicConfig.needScrollHitchRate);
        Logger.log(TAG, "need_scroll_hitch_rate", DynamicConfig.needScrollHitchRate);
        // 是否需要window代理
        DynamicConfig.needWindowProxy = globalSample && sharedPreferences.getBoolean("need_window_proxy", DynamicConfig.needWindowProxy);
        Logger.log(TAG, "need_window_proxy", DynamicConfig.needWindowProxy);
        //是否需要接入电池
        DynamicConfig.batteryCanarySample = globalSample && sharedPreferences.getBoolean("battery_canary_sample", DynamicConfig.batteryCanarySample);
        Logger.log(TAG, "battery_canary_sample", DynamicConfig.batteryCanarySample);
        //是否启用全局页面采样
        DynamicConfig.globalPageSample = globalSample && sharedPreferences.getBoolean("global_page_sample", DynamicConfig.globalPageSample);
        Logger.log(TAG, "global_page_sample", DynamicConfig.globalPageSample);

        //是否启用fix_remove采样
        DynamicConfig.fixRemoveSample = !globalSample || sharedPreferences.getBoolean("fix_remove_sample", DynamicConfig.fixRemoveSample);
        // fix_remove_sample also uses the inverted pattern. Turning global_sample off enables it
        // instead of disabling it.
        Logger.log(TAG, "fix_remove_sample", DynamicConfig.fixRemoveSample);
    }

    /**
     * 特殊页面采样
     */
    private void applySpecialPageSample(SharedPreferences sharedPreferences) {
        // 格式: game_center:0.3,discovery_business_article:0.8
        String data = sharedPreferences.getString("special_page_sample", "");
        // Any exception in parsing ends the whole loop. Pages registered before the failing entry
        // stay registered, and later entries are skipped. An empty string, the default when the
        // key is absent, registers nothing.
        try {
            if (!TextUtils.isEmpty(data)) {
                // One draw in [0, 1) serves every entry, so pages are not sampled independently.
                // With a draw of 0.5 and "game_center:0.3,discovery_business_article:0.8", only
                // discovery_business_article is registered. A rate of 1 or more always registers
                // its page, and 0 or less never does.
                float computeRandomSample = new Random(System.currentTimeMillis()).nextFloat();
                Logger.log(TAG, "computeRandomSample", computeRandomSample);
                String[] split = data.split(",");
                // String.split drops trailing empty strings, so data such as "," yields a
                // zero-length array and nothing is registered.
                if (split.length > 0) {
                    for (String item : split) {
                        String[] split1 = item.split(":");
                        // Entries without exactly one colon, like "game_center" or "a:0.3:x", are
                        // skipped silently rather than failing.
                        if (split1.length == 2) {
                            // A non-numeric rate makes Float.parseFloat throw
                            // NumberFormatException, which the outer catch absorbs.
                            float expectedSample = Float.parseFloat(split1[1]);
                            if (computeRandomSample < expectedSample) {
                                String pageName = split1[0];
                                PageSampleRegistry.addSpecialPage(pageName);
                                Logger.log(TAG, "special_page_sample", pageName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
