// Stand-in for the APM SDK's dynamic switches (com.taobao.monitor.impl.common): the sampling and feature flags
// that ParamCache reads from the "apm" preferences and the A/B switches; the defaults sample every page.
package com.taobao.monitor.impl.common;

public class DynamicConfig {
    public static boolean batteryCanarySample = false;
    public static boolean customPageSample = true;
    public static PageVisibleAlgorithm defaultAlgorithm = PageVisibleAlgorithm.CANVAS;
    public static boolean endWeexProcedureInF2b = false;
    public static boolean fixInteractiveMiss = false;
    public static boolean fixLandingPageJudge = false;
    public static boolean fixProcessInitDuration = false;
    public static boolean fixRemoveSample = false;
    public static boolean fragmentLifecycleSample = true;
    public static boolean fragmentPageLoadSample = true;
    public static boolean frameDataSample = false;
    public static boolean globalPageSample = true;
    public static boolean mainThreadMonitorSample = false;
    public static boolean needActivityPage = true;
    public static boolean needAsyncToSyncTime = false;
    public static boolean needCanvasAlgorithm = true;
    public static boolean needDispatchRenderStandard = false;
    public static boolean needDowngradeHookAmTo28 = false;
    public static boolean needFingerScrollFps = false;
    public static boolean needFirstFrame = true;
    public static boolean needFixPageCastError = false;
    public static boolean needFrameMetrics = false;
    public static boolean needLifecyclePointInMain = false;
    public static boolean needOptimizedFrameCollect = false;
    public static boolean needScrollHitchRate = false;
    public static boolean needShadowAlgorithm = false;
    public static boolean needSpecificViewAreaAlgorithm = false;
    public static boolean needWeexProcedureParent = false;
    public static boolean needWindowProxy = false;
    public static boolean needWxRuntimeInfo = false;
    public static boolean nextLaunchUploadSample = false;
    public static boolean openBadTokenHook = false;
    public static boolean pageLoadSample = true;
    public static boolean preHotLaunchJudge = false;
    public static boolean receiveOuterEvent = false;
    public static boolean supportMasterView = false;
}
