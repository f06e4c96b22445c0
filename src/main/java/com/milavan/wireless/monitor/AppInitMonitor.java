/*
 * Registers the "init_sdk" point of the "milavan_init" AppMonitor module with three dimensions and
 * twenty-five duration measures, then commits one sample each time reportInitFlow() runs. init()
 * passes the names to AppMonitor.register, and reportInitFlow() reuses the same constants when it
 * commits, so both calls agree on every name. Dimension values come from BaseMonitor's version and
 * device-score helpers and from RuntimeUtils' first-open flag. Each measure value is looked up by
 * task name and converted by longToDouble, which sends -1 for a null entry. Neither method writes
 * any field, so calls leave no state behind.
 */
package com.milavan.wireless.monitor;

import android.util.ArrayMap;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.log.Logger;
import com.milavan.wireless.utils.RuntimeUtils;

/**
 * Registers and reports one "milavan_init"/"init_sdk" sample of how long each startup task took.
 * The measure names here must match those registered in init(), and the dimensions must match too,
 * so adding a task means adding a constant, a Measure in init() and a setValue in
 * reportInitFlow().
 */
public class AppInitMonitor extends BaseMonitor {
    /**
     * The string values, not the field names, are what register and commit receive. Editing a
     * value renames the measure in both calls at once, while renaming a field changes nothing that
     * is reported.
     */
    private static final String initTotalTime = "init_total_time";
    private static final String securityTime = "security_time";
    private static final String mtopTime = "mtop_time";
    private static final String networkTime = "network_time";
    private static final String networkStrategyTime = "networkStrategy_time";
    private static final String networkCookieTime = "networkCookie_time";
    private static final String windvaneTime = "windvane_time";
    private static final String jsengineOnfigTime = "jsengine_onfig_time";
    private static final String loginTime = "login_time";
    private static final String utTime = "ut_time";
    private static final String dynamicTime = "dynamic_time";
    /**
     * mm_ad_sdk_time and ad_sdk_time are separate measures fed by the separate "mm_ad_sdk" and
     * "ad_sdk" entries.
     */
    private static final String mmAdSdkTime = "mm_ad_sdk_time";
    private static final String adSdkTime = "ad_sdk_time";
    private static final String orangeTime = "orange_time";
    private static final String routerTime = "router_time";
    private static final String doradoTime = "dorado_time";
    private static final String accsTime = "accs_time";
    private static final String crashReporterTime = "crashreporter_time";
    private static final String tlogTime = "tlog_time";
    private static final String imageLoaderTime = "imageloader_time";
    private static final String agooTime = "agoo_time";
    private static final String flutterTime = "flutter_time";
    /**
     * autoLogin_time and login_time are likewise distinct, read from the "autoLogin" and "login"
     * entries.
     */
    private static final String autoLoginTime = "autoLogin_time";
    private static final String minappTime = "minapp_time";
    private static final String soloadTime = "soload_time";
    /**
     * AppStartUpMonitor registers a different point under this same module name, so the two
     * classes report separate measure sets side by side.
     */
    private static final String MONITOR_MODULE = "milavan_init";
    private static final String MONITOR_POINT = "init_sdk";
    /**
     * Used only for the init() log line; reportInitFlow failures log under "INIT_SCHEDULER"
     * instead.
     */
    private static final String TAG = "BoosterAppMonitor";
    /**
     * These three dimension names and the way they are filled match the first three dimensions of
     * AppStartUpMonitor, so samples from both points can be split the same way.
     */
    private static final String milavanVersion = "milavan_version";
    private static final String deviceScore = "device_score";
    private static final String isFirstOpen = "is_first_open";
    private static ArrayMap<String, String> cache = new ArrayMap<>();

    /**
     * Builds both sets afresh on each call and hands them to AppMonitor.register. Catching
     * Throwable rather than Exception lets a NoClassDefFoundError from an absent AppMonitor
     * library end in a log line, so startup carries on without this monitor.
     */
    public static void init() {
        try {
            DimensionSet create = DimensionSet.create();
            create.addDimension(milavanVersion);
            create.addDimension(deviceScore);
            create.addDimension(isFirstOpen);
            MeasureSet create2 = MeasureSet.create();
            Measure measure = new Measure(initTotalTime, Double.valueOf(0.0d));
            Measure measure2 = new Measure(securityTime, Double.valueOf(0.0d));
            Measure measure3 = new Measure(mtopTime, Double.valueOf(0.0d));
            Measure measure4 = new Measure(networkTime, Double.valueOf(0.0d));
            Measure measure5 = new Measure(networkStrategyTime, Double.valueOf(0.0d));
            Measure measure6 = new Measure(networkCookieTime, Double.valueOf(0.0d));
            Measure measure7 = new Measure(windvaneTime, Double.valueOf(0.0d));
            Measure measure8 = new Measure(jsengineOnfigTime, Double.valueOf(0.0d));
            Measure measure9 = new Measure(loginTime, Double.valueOf(0.0d));
            Measure measure10 = new Measure(utTime, Double.valueOf(0.0d));
            Measure measure11 = new Measure(dynamicTime, Double.valueOf(0.0d));
            Measure measure12 = new Measure(mmAdSdkTime, Double.valueOf(0.0d));
            Measure measure13 = new Measure(adSdkTime, Double.valueOf(0.0d));
            Measure measure14 = new Measure(orangeTime, Double.valueOf(0.0d));
            Measure measure15 = new Measure(routerTime, Double.valueOf(0.0d));
            Measure measure16 = new Measure(doradoTime, Double.valueOf(0.0d));
            Measure measure17 = new Measure(accsTime, Double.valueOf(0.0d));
            Measure measure18 = new Measure(crashReporterTime, Double.valueOf(0.0d));
            Measure measure19 = new Measure(tlogTime, Double.valueOf(0.0d));
            Measure measure20 = new Measure(imageLoaderTime, Double.valueOf(0.0d));
            Measure measure21 = new Measure(agooTime, Double.valueOf(0.0d));
            Measure measure22 = new Measure(flutterTime, Double.valueOf(0.0d));
            Measure measure23 = new Measure(autoLoginTime, Double.valueOf(0.0d));
            Measure measure24 = new Measure(minappTime, Double.valueOf(0.0d));
            Measure measure25 = new Measure(soloadTime, Double.valueOf(0.0d));
            // A Measure built above without a matching addMeasure call here is left out of the
            // registered set; each of the twenty-five is added exactly once.
            create2.addMeasure(measure);
            create2.addMeasure(measure2);
            create2.addMeasure(measure3);
            create2.addMeasure(measure4);
            create2.addMeasure(measure5);
            create2.addMeasure(measure6);
            create2.addMeasure(measure7);
            create2.addMeasure(measure8);
            create2.addMeasure(measure9);
            create2.addMeasure(measure10);
            create2.addMeasure(measure11);
            create2.addMeasure(measure12);
            create2.addMeasure(measure13);
            create2.addMeasure(measure14);
            create2.addMeasure(measure15);
            create2.addMeasure(measure16);
            create2.addMeasure(measure17);
            create2.addMeasure(measure18);
            create2.addMeasure(measure19);
            create2.addMeasure(measure20);
            create2.addMeasure(measure21);
            create2.addMeasure(measure22);
            create2.addMeasure(measure23);
            create2.addMeasure(measure24);
            create2.addMeasure(measure25);
            // register takes the measure set before the dimension set, the reverse of the order in
            // which the two were built.
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, create2, create);
        } catch (Throwable unused) {
            // The same message is logged whatever was thrown, so a failure while creating the sets
            // reads the same as an absent library.
            Logger.i(TAG, "AppMonitor not found");
        }
    }

    /**
     * Reads per-task durations keyed by task name, such as "Main Flow", "security" or
     * "milavanLog", and commits them as one sample. Only Exception is caught here, so an Error
     * thrown by a missing AppMonitor class passes through, unlike in init(). An absent key yields
     * -1 rather than failing the whole commit. A stored value of a type other than Long makes the
     * cast throw ClassCastException, which is caught and logged, and then nothing is sent.
     */
    public static void reportInitFlow() {
        // Every lookup and conversion runs while the commit arguments are being built, so nothing
        // reaches AppMonitor.Stat.commit until all twenty-four measure values exist; one failure
        // sends no sample at all.
        try {
            DimensionValueSet create = DimensionValueSet.create();
            // getEditionVersion returns "ORIGINAL" when nothing is stored, so this dimension is
            // never empty.
            create.setValue(milavanVersion, getEditionVersion());
            // A stored score of 45 is sent as the "40~50" band; ten bands cover every score.
            create.setValue(deviceScore, getDeviceScoreBucket());
            // The flag is read when this method runs, not when init() ran. As a trace for the
            // measures below: an entry of 1520L under "security" becomes 1520.0 in security_time,
            // and a null entry becomes -1.0.
            create.setValue(isFirstOpen, String.valueOf(RuntimeUtils.isFirstOpenApp));
            // The scheduler key "milavanLog" feeds tlog_time, and "miniApp" feeds minapp_time; the
            // key and measure names differ. jsengine_onfig_time is registered but never set here.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, create, MeasureValueSet.create().setValue(initTotalTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("Main Flow")).doubleValue()).setValue(securityTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("security")).doubleValue()).setValue(mtopTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("mtop")).doubleValue()).setValue(networkTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("network")).doubleValue()).setValue(networkStrategyTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("networkStrategy")).doubleValue()).setValue(networkCookieTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("networkCookie")).doubleValue()).setValue(windvaneTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("windvane")).doubleValue()).setValue(loginTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("login")).doubleValue()).setValue(utTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("ut")).doubleValue()).setValue(dynamicTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("dynamic")).doubleValue()).setValue(mmAdSdkTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("mm_ad_sdk")).doubleValue()).setValue(adSdkTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("ad_sdk")).doubleValue()).setValue(orangeTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("orange")).doubleValue()).setValue(routerTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("router")).doubleValue()).setValue(doradoTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("dorado")).doubleValue()).setValue(accsTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("accs")).doubleValue()).setValue(crashReporterTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("crashReporter")).doubleValue()).setValue(tlogTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("milavanLog")).doubleValue()).setValue(imageLoaderTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("imageloader")).doubleValue()).setValue(agooTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("agoo")).doubleValue()).setValue(flutterTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("flutter")).doubleValue()).setValue(autoLoginTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("autoLogin")).doubleValue()).setValue(minappTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("miniApp")).doubleValue()).setValue(soloadTime, longToDouble((Long) com.alibaba.android.initscheduler.b.i().get("soloader")).doubleValue()));
        } catch (Exception e) {
            // Only the exception's message is passed to Logger.e; the exception object itself is
            // not logged.
            Logger.e("INIT_SCHEDULER", e.getMessage());
        }
    }
}
