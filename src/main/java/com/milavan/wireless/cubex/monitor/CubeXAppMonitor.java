package com.milavan.wireless.cubex.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * CubeX's reports to AppMonitor: failures of a page's data, render and adapter steps (module
 * "CubeX", the step as point, the scene and template as argument, the numbered code), and page
 * load times.
 */
public class CubeXAppMonitor {
    private static final String MODULE = "CubeX";
    private static final String PAGE_LOAD_POINT = "CubeX_PageLoad";
    /**
     * volatile so that a registration made on one thread is seen on others.
     */
    private static volatile boolean pageLoadRegistered;

    public static void commitFail(String sceneName, DXTemplateItem item, String point, int errorCode, String errorMsg) {
        // Scene "home" with template "card" version 3 gives "home:card@3"; without a template the
        // arg is the scene alone.
        String arg = item == null ? sceneName : sceneName + ":" + item.name + "@" + item.version;
        AppMonitor.Alarm.commitFail(MODULE, point, arg, String.valueOf(errorCode), errorMsg);
    }

    /**
     * Same as commitFail.
     */
    public static void reportError(String sceneName, DXTemplateItem item, String point, int errorCode, String errorMsg) {
        commitFail(sceneName, item, point, errorCode, errorMsg);
    }

    /**
     * Same as commitFail.
     */
    public static void report(String sceneName, DXTemplateItem item, String point, int errorCode, String errorMsg) {
        commitFail(sceneName, item, point, errorCode, errorMsg);
    }

    /** Time from opening a page to its first render, by page name and data source type. */
    public static void commitPageLoadTime(long costMillis, String pageName, String type) {
        // The measure and dimension sets are registered before the first commit of this point.
        if (!pageLoadRegistered) {
            AppMonitor.register(MODULE, PAGE_LOAD_POINT, MeasureSet.create().addMeasure("loadTime"),
                    DimensionSet.create().addDimension("pageName").addDimension("type"));
            pageLoadRegistered = true;
        }
        // loadTime is in milliseconds, as passed in costMillis.
        AppMonitor.Stat.commit(MODULE, PAGE_LOAD_POINT,
                DimensionValueSet.create().setValue("pageName", pageName).setValue("type", type),
                MeasureValueSet.create().setValue("loadTime", costMillis));
    }

    public static void reportPageLoadTime(long costMillis, String pageName, String type) {
        commitPageLoadTime(costMillis, pageName, type);
    }
}
