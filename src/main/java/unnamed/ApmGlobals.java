package unnamed;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

/**
 * APM switches that ParamCache sets from the init parameters and the "apm" preferences.
 */
public class ApmGlobals {
    /** Init parameter that turns the A/B feature flags on or off. */
    public static final String featureSwitchKey = "needApmFeature";
    /**
     * These starting values hold until ParamCache assigns them; CANVAS is the default page-visible
     * algorithm.
     */
    public static boolean utNetworkSample = true;
    public static boolean needLaunchVisibleCalculateChange = false;
    public static boolean addBlackPageDm = false;
    public static boolean addBlackPageSra = false;
    public static boolean datahubSync = true;
    public static PageVisibleAlgorithm defaultAlgorithm = PageVisibleAlgorithm.CANVAS;
}
