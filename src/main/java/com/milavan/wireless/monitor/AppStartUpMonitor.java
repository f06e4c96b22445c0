/*
 * Registers the "init_all_stage" point of the "milavan_init" module with seven dimensions and six
 * timing measures, then commits one sample built from a caller-supplied string map. reportStages()
 * takes three dimensions and all six timings from that map. It adds the version, device-score
 * band, first-open flag and login flag through BaseMonitor and RuntimeUtils. Each timing string
 * becomes a double through stringToDouble, so an absent or empty entry is sent as -1. Map keys
 * differ from the reported names; for example "launchTime" feeds total_time.
 */
package com.milavan.wireless.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.log.Logger;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;

public class AppStartUpMonitor extends BaseMonitor {
    private static final String isLogin = "is_login";
    private static final String homeLoadCompleteEndFragment = "home_load_complate_end_fragment";
    private static final String totalTime = "total_time";
    private static final String initJobCostTime = "init_job_cost_time";
    private static final String welcomeActivityCostTime = "welcome_activity_cost_time";
    private static final String MONITOR_MODULE = "milavan_init";
    private static final String MONITOR_POINT = "init_all_stage";
    private static final String TAG = "MilavanAppStartUpMonitor";
    private static final String endPage = "end_page";
    private static final String milavanVersion = "milavan_version";
    private static final String endPageStartTime = "end_page_start_time";
    private static final String endPageCostTime = "end_page_cost_time";
    private static final String havePackage = "have_package";
    private static final String welcomeActivityStartTime = "welcome_activity_start_time";
    private static final String deviceScore = "device_score";
    private static final String isFirstOpen = "is_first_open";

    public static void init() {
        try {
            DimensionSet create = DimensionSet.create();
            create.addDimension(milavanVersion);
            create.addDimension(deviceScore);
            create.addDimension(isFirstOpen);
            create.addDimension(endPage);
            create.addDimension(havePackage);
            // Written as a literal rather than through isLogin, both here and in reportStages, so
            // editing that constant alone would not rename this dimension.
            create.addDimension("is_login");
            create.addDimension(homeLoadCompleteEndFragment);
            MeasureSet create2 = MeasureSet.create();
            Measure measure = new Measure(totalTime, Double.valueOf(0.0d));
            Measure measure2 = new Measure(initJobCostTime, Double.valueOf(0.0d));
            Measure measure3 = new Measure(welcomeActivityCostTime, Double.valueOf(0.0d));
            // The same holds for these two measure literals: they equal endPageCostTime and
            // endPageStartTime and must stay equal to the literals used in reportStages.
            Measure measure4 = new Measure("end_page_cost_time", Double.valueOf(0.0d));
            Measure measure5 = new Measure(welcomeActivityStartTime, Double.valueOf(0.0d));
            Measure measure6 = new Measure("end_page_start_time", Double.valueOf(0.0d));
            create2.addMeasure(measure);
            create2.addMeasure(measure2);
            create2.addMeasure(measure3);
            create2.addMeasure(measure4);
            create2.addMeasure(measure5);
            create2.addMeasure(measure6);
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, create2, create);
        } catch (Throwable unused) {
            Logger.i(TAG, "AppMonitor not found");
        }
    }

    /**
     * A null map throws NullPointerException on the first get, and a non-numeric timing string
     * throws NumberFormatException; both are caught below, and then no sample is sent. Example: a
     * map holding only "launchTime" = "2350" gives total_time 2350.0 and -1.0 for the other five
     * measures.
     */
    public static void reportStages(HashMap<String, String> hashMap) {
        try {
            DimensionValueSet create = DimensionValueSet.create();
            create.setValue(milavanVersion, getEditionVersion());
            create.setValue(deviceScore, getDeviceScoreBucket());
            create.setValue(isFirstOpen, String.valueOf(RuntimeUtils.isFirstOpenApp));
            // Dimension values are passed through from the map unchanged; a missing "end_page",
            // "havePackage" or "stayPageWhenComplate" key hands null to setValue.
            create.setValue(endPage, hashMap.get("end_page"));
            create.setValue(havePackage, hashMap.get("havePackage"));
            // Login state comes from RuntimeUtils at report time, not from the map.
            create.setValue("is_login", String.valueOf(RuntimeUtils.isLogin()));
            create.setValue(homeLoadCompleteEndFragment, hashMap.get("stayPageWhenComplate"));
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, create, MeasureValueSet.create().setValue(totalTime, stringToDouble(hashMap.get("launchTime")).doubleValue()).setValue(initJobCostTime, stringToDouble(hashMap.get("initFlowTime")).doubleValue()).setValue(welcomeActivityCostTime, stringToDouble(hashMap.get("welcomeCostTime")).doubleValue()).setValue("end_page_cost_time", stringToDouble(hashMap.get("endPageCostTime")).doubleValue()).setValue(welcomeActivityStartTime, stringToDouble(hashMap.get("welcomeActivityStartTime")).doubleValue()).setValue("end_page_start_time", stringToDouble(hashMap.get("endPageStartTime")).doubleValue()));
        } catch (Exception e) {
            // Only Exception is caught, unlike in init(), so an Error from an absent AppMonitor
            // class reaches the caller.
            Logger.e("INIT_SCHEDULER", e.getMessage());
        }
    }
}
