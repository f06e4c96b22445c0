/*
 * String constants naming the startup jobs, so InitHelper can register each job under a fixed key.
 * InitHelper uses most of them directly as job names and builds extra names by putting "channel-"
 * in front of UT, ACCS and AGOO for the copies of those jobs that run in the channel process.
 * Renaming a value changes the key that job is registered under.
 */
package com.milavan.wireless.components.init;

public class InitJobNames {

    public static final String NETWORK_COOKIE = "networkCookie";


    public static final String WINDVANE = "windvane";

    public static final String WV_HYBRID_REGISTER = "wv_hybrid_register";


    public static final String UT = "ut";
    /**
     * Used with a "channel-" prefix in InitHelper, so the channel-process UT job gets a name that
     * differs from this main-process one.
     */
    public static final String CNB = "cnb";

    public static final String APPFLYERS = "appflyers";

    public static final String APSECURITY = "apsecurity";

    public static final String LOGIN = "login"; // 登录

    public static final String ORANGE = "orange";

    public static final String DYNAMIC = "dynamic";

    public static final String MM_AD_SDK = "mm_ad_sdk";

    public static final String AD_SDK = "ad_sdk";

    public static final String ROUTER = "router";

    public static final String DORADO = "dorado";

    public static final String ACCS = "accs";

    public static final String CRASH_REPORTER = "crashReporter";

    public static final String MILAVAN_LOG = "milavanLog"; //日志工具包

    public static final String MILAVAN_MONITOR = "milavanMonitor"; //milavan monitor

    public static final String IMAGE_LOADER = "imageloader";

    public static final String WPK_APM = "wpkApm";

    public static final String AGOO = "agoo";

    public static final String AUTO_LOGIN = "autoLogin";

    public static final String FLUTTER = "flutter";

    public static final String MINI_APP = "miniApp";

    public static final String CODE_X = "codeX";

    public static final String SOLOADER = "soloader";

    /**
     * Has the same value as InitHelper.SECURITY_JOB_NAME, which is the name the security job is
     * actually registered with, so the two must be kept equal.
     */
    public static final String SECURITY = "security";

    public static final String MTOP = "mtop";

    public static final String NETWORK ="network";

    public static final String NETWORK_STRATEGY = "networkStrategy";

    public static final String UCC = "ucc";

    public static final String PREFETCH = "prefetch";

    public static final String HOME_PRELOAD = "home_preload";

    public static final String AB_TEST = "abTest";

    public static final String APM = "apm";

    public static final String SP_PRE = "spPre";

    public static final String VIEW_PRE_INFLATE = "viewPreInflate";

    public static final String JSON_PRE_PARSE = "jsonPreParse";

    public static final String RP_MANAGER = "rp_manager";

}
