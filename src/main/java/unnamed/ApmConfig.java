/*
 * Holds process-wide monitoring settings as mutable public static fields, so any code can read or
 * flip a switch without an instance; nothing here synchronizes or validates them.
 */
package unnamed;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

/**
 * 配置类
 */
public class ApmConfig {

    /**
     * Starts false, and nothing in this class ever sets it, so the code that initializes
     * monitoring must update it.
     */
    public static boolean init = false;

    public static boolean needMemoryMonitor = true;// 内存监听开关
    public static boolean needFrameMonitor = false;// 渲染帧率监听，默认关闭
    public static boolean needLaunchMonitor = false;// 应用启动时间监听
    public static boolean needPageMonitor = true;// 页面时间监听
    public static boolean needNetworkMonitor = true;// 网络请求监控
    public static boolean needCrashMonitor = true;// crash 信息上报
    public static boolean needBlockMonitor = true;// 卡顿信息上报
    public static boolean needFluencyMonitor = true;// 流畅度统计信息上报
    public static boolean open = false;// 是否开放性能数据
    // 判断页面可见性算法
    public static PageVisibleAlgorithm visibleAlgorithm = PageVisibleAlgorithm.CANVAS;

    // APM speed
    public static boolean needSpeedMonitor = true;
    /**
     * Unlike the boolean switches, these two string values are mutable fields rather than final
     * constants.
     */
    public static String keyNeedApmSpeed = "needApmSpeed";
    public static String keyNeedDatahub = "needDatahub";


}
