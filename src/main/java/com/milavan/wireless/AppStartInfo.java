/*
 * Process-wide start-up timestamps and an init-flow log shared by the launch code. PerfStats
 * treats 0 as not recorded and subtracts these from SystemClock.elapsedRealtime(), so they only
 * make sense when taken on that clock.
 */
package com.milavan.wireless;

/**
 * 启动相关参数
 */

public class AppStartInfo {

    public static long appCreateTime = 0;
    public static long appStartTime = 0;
    public static long welcomeStartTime = 0;
    public static long homeFragmentStartTime = 0;
    public static long homeFragmentEndTime = 0;
    public static long adActivityEndTime = 0;
    public static long adActivityStartTime = 0;
    public static long homeActivityStartTime = 0;
    public static long homeActivityEndTime = 0;
    public static long initFlowStartTime = 0;
    public static long initFlowEndTime = 0;
    public static long mainFlowEndTime = 0;
    public static long pageResumeTime = 0;
    public static StringBuffer initFlowLog = new StringBuffer();


}
