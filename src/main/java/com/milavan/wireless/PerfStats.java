/*
 * Schedules the two waves of post-launch work and reports launch timing once. start picks a
 * fallback delay from the stored device score and also listens for the APM launch callback.
 * Whichever comes first runs AccurateBootFinishedTasks, and the handler then runs
 * BootFinishedTasks postDelayMs later. The flowStarted and bootJobsStarted flags, checked under
 * static locks, limit each wave to one run per instance. The static launch entry points build a
 * cost map from AppStartInfo timestamps, send it to analytics and the start-up monitors, and
 * trigger ApmBootFinishTasks.
 */
package com.milavan.wireless;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.AppInitMonitor;
import com.milavan.wireless.monitor.AppStartUpMonitor;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.application.common.Apm;

import java.util.HashMap;

import unnamed.UtHelper;
import unnamed.StatisticsConstants;

/**
 * 应用启动性能打点上报
 */
public class PerfStats {
    private static final int MSG_BOOT_JOBS = 0x01;
    private static final int MSG_DELAYED_JOBS = 0x02;
    private static final int DELAY_LOW_SCORE_MS = 4000;
    private static final int DELAY_MID_SCORE_MS = 6000;

    public static final String KEY_END_PAGE = "end_page";
    public static final String KEY_VERSION = "version";
    public static final String KEY_LAUNCH_TIME = "launchTime";
    public static final String KEY_WELCOME_COST_TIME = "welcomeCostTime";
    public static final String KEY_HOME_FRAGMENT_COST_TIME= "homeFragmentCostTime";
    public static final String KEY_AD_ACTIVITY_COST_TIME = "adActivityCostTime";
    public static final String KEY_INIT_FLOW_TIME = "initFlowTime";
    public static final String KEY_END_PAGE_START_TIME = "endPageStartTime";
    public static final String KEY_END_PAGE_COST_TIME = "endPageCostTime";
    public static final String KEY_HAVE_PACKAGE = "havePackage";
    public static final String KEY_STAY_PAGE_WHEN_COMPLETE = "stayPageWhenComplate";
    public static final String KEY_WELCOME_ACTIVITY_START_TIME = "welcomeActivityStartTime";

    private Application mApplication;
    private volatile boolean flowStarted = false;
    private volatile boolean bootJobsStarted = false;
    private static final byte[] bootLock = new byte[0];
    private static final byte[] flowLock = new byte[0];
    /**
     * Static and set before the validity check, so launch metrics are attempted at most once per
     * process, even when that attempt is discarded.
     */
    private static boolean launchStatsReported = false;
    /**
     * Gap between the first wave and BootFinishedTasks; every branch in start overwrites this
     * default.
     */
    private int postDelayMs = 1000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BOOT_JOBS) {
                synchronized (bootLock) {
                    // Both places that send MSG_BOOT_JOBS sit behind flowStarted, so it is sent
                    // once; this flag adds a second guard.
                    if (!bootJobsStarted) {
                        bootJobsStarted = true;
                        BootFinishedTasks.init(mApplication);
                    }
                }
            } else if (msg.what == MSG_DELAYED_JOBS) {
                synchronized (flowLock) {
                    // Timer path: runs only if the launch listener has not already started the
                    // first wave, then schedules the second wave postDelayMs later.
                    if (!flowStarted) {
                        flowStarted = true;
                        AccurateBootFinishedTasks.init(mApplication);
                        mHandler.sendEmptyMessageDelayed(MSG_BOOT_JOBS, postDelayMs);
                    }
                }
            }
        }
    };

    public void start(final Application application) {
        mApplication = application;

        // The score defaults to 60 when nothing is stored, which takes the under-75 branch.
        int score = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        // Fallback timing by score: 75 to 89 starts the first wave at 5000 ms and the second 2000
        // ms later. Under 75 uses 7000 ms plus 1500 ms, and 90 and up uses 4000 ms plus 2000 ms.
        // The default 60 therefore starts BootFinishedTasks about 8500 ms after start if the
        // listener never fires.
        if (score >= 75 && score < 90) {
            postDelayMs = 7000 - 5000;
            mHandler.sendEmptyMessageDelayed(MSG_DELAYED_JOBS, 5000);
        } else if (score < 75) {
            postDelayMs = 8500 - 7000;
            mHandler.sendEmptyMessageDelayed(MSG_DELAYED_JOBS, 7000);
        } else {
            postDelayMs = DELAY_MID_SCORE_MS - DELAY_LOW_SCORE_MS;
            mHandler.sendEmptyMessageDelayed(MSG_DELAYED_JOBS, DELAY_LOW_SCORE_MS);
        }
        /**
         * 启动完成统计．
         */
        com.taobao.application.common.b.a(new Apm.OnAppLaunchListener() {
            @Override
            public void onLaunchChanged(int type, int status) {
                Log.i("INIT_SCHEDULER", "------------type--------" + type + "  status： " + status);
                // Taken together, the test passes only when type is 0 and status is 4.
                if (type == 0
                        && status != 0
                        && status != 2
                        && status != 3
                        && status == 4) {
                    synchronized (flowLock) {
                        if (!flowStarted) {
                            flowStarted = true;
                            // Cancels the pending timer so the handler does not reach the first
                            // wave; flowStarted would also block it.
                            mHandler.removeMessages(MSG_DELAYED_JOBS);
                            AccurateBootFinishedTasks.init(application);
                            mHandler.sendEmptyMessageDelayed(MSG_BOOT_JOBS, postDelayMs);
                        }
                    }
                }
            }
        });
    }

    public static void onFirstLaunchComplete(HashMap<String, Object> launchStats) {
        reportLaunchAndInit(launchStats);
    }

    public static void onLaunchFinished(HashMap<String, Object> launchStats) {
        reportLaunchAndInit(launchStats);
    }

    /**
     * Both public entry points land here; the flags in reportLaunchMetrics and ApmBootFinishTasks
     * make repeated calls do nothing more.
     */
    private static void reportLaunchAndInit(HashMap<String, Object> launchStats) {
        reportLaunchMetrics(launchStats);

        ApmBootFinishTasks.init();
    }

    public static void reportLaunchMetrics(HashMap<String, Object> launchStats) {
        if (launchStatsReported) {
            return;
        }
        launchStatsReported = true;

        long launchToTalTime = SystemClock.elapsedRealtime() - AppStartInfo.appStartTime;
        String endPage;
        long welcomeActivityStartTime;
        long adActivityStartTime = 0;
        long homepageActivityStartTime = 0;
        long homepageActivityEndFragment = 0;
        long homeFragmentStartTime = 0;

        // 启动主流程完成时距应用启动超过20s时，丢弃本次数据
        if (AppStartInfo.welcomeStartTime > 0 && AppStartInfo.appStartTime > 0 && launchToTalTime <= 20000L) {
            int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            // A recorded ad start selects the ad path, with end page ad_page; otherwise the end
            // page is home_page_oversea.
            boolean isAd = AppStartInfo.adActivityStartTime != 0;
            welcomeActivityStartTime = AppStartInfo.welcomeStartTime - AppStartInfo.appStartTime;

            long endPageStartTime;
            long endPageCostTime;
            long welcomeCostTime;
            long homeFragmentCostTime = 0;
            long adActivityCostTime = 0;

            if (isAd) {
                adActivityStartTime = AppStartInfo.adActivityStartTime - AppStartInfo.appStartTime;
                endPageStartTime = adActivityStartTime;
                // Ad path example: appStartTime 1000, welcomeStartTime 1300, adActivityStartTime
                // 2000 and now 4000 give endPageStartTime 1000, endPageCostTime and
                // adActivityCostTime 2000, and welcomeCostTime 700.
                endPageCostTime = SystemClock.elapsedRealtime() - AppStartInfo.adActivityStartTime;
                welcomeCostTime = AppStartInfo.adActivityStartTime - AppStartInfo.welcomeStartTime;
                adActivityCostTime = endPageCostTime;
            } else {
                // Home path example: appStartTime 1000, welcomeStartTime 1300,
                // homeFragmentStartTime 2500 and now 4000 give homepageActivityStartTime 1500,
                // welcomeCostTime 1200, and endPageCostTime and homeFragmentCostTime 1500.
                homepageActivityStartTime = AppStartInfo.homeFragmentStartTime - AppStartInfo.appStartTime;
                if (AppStartInfo.homeFragmentEndTime > 0) {
                    homepageActivityEndFragment = AppStartInfo.homeFragmentEndTime - AppStartInfo.appStartTime;
                }
                // endPageStartTime comes from homeFragmentEndTime and stays 0 when that end time
                // is unrecorded; for example, homeFragmentEndTime 3200 with appStartTime 1000
                // gives 2200.
                homeFragmentStartTime = homepageActivityEndFragment;
                endPageStartTime = homeFragmentStartTime;
                endPageCostTime = SystemClock.elapsedRealtime() - AppStartInfo.homeFragmentStartTime;
                welcomeCostTime = AppStartInfo.homeFragmentStartTime - AppStartInfo.welcomeStartTime;
                homeFragmentCostTime = endPageCostTime;
            }

            HashMap<String, String> launchCostMap = new HashMap<>();
            endPage = isAd ? "ad_page" : "home_page_oversea";
            launchCostMap.put(KEY_END_PAGE, endPage);

            String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
            launchCostMap.put(KEY_VERSION, version);

            launchCostMap.put("deviceScore", String.valueOf(deviceScore));
            // A null launchStats gives false, while a non-null map without the key gives the
            // string null through string concatenation.
            launchCostMap.put(KEY_HAVE_PACKAGE, "" + (launchStats != null ? launchStats.get(KEY_HAVE_PACKAGE) : false));
            if (!isAd) {
                // Added only on the home path; a null map gives unknow.
                launchCostMap.put(KEY_STAY_PAGE_WHEN_COMPLETE, "" + (launchStats != null ? launchStats.get(KEY_STAY_PAGE_WHEN_COMPLETE) : "unknow"));
            }

            // Launch time is read from the clock again here, so it can be slightly larger than the
            // launchToTalTime checked above.
            launchCostMap.put(KEY_LAUNCH_TIME, String.valueOf(SystemClock.elapsedRealtime() - AppStartInfo.appStartTime));
            launchCostMap.put(KEY_WELCOME_COST_TIME, String.valueOf(welcomeCostTime));
            launchCostMap.put(KEY_HOME_FRAGMENT_COST_TIME, String.valueOf(homeFragmentCostTime));
            launchCostMap.put(KEY_AD_ACTIVITY_COST_TIME, String.valueOf(adActivityCostTime));
            launchCostMap.put(KEY_INIT_FLOW_TIME, String.valueOf(com.alibaba.android.initscheduler.b.i().get("Main Flow")));
            launchCostMap.put("welcomeActivityTime", String.valueOf(welcomeActivityStartTime));
            launchCostMap.put("homepageActivityTime", String.valueOf(homepageActivityStartTime));
            // The analytics event is sent before the three keys below are added, and the full map
            // then goes to AppStartUpMonitor.reportStages.
            UtHelper.trackControlWithProperties(StatisticsConstants.PAGE_HOME, StatisticsConstants.APM_DEVICE_SCORE, launchCostMap);

            launchCostMap.put(KEY_WELCOME_ACTIVITY_START_TIME, String.valueOf(welcomeActivityStartTime));
            launchCostMap.put(KEY_END_PAGE_START_TIME, String.valueOf(endPageStartTime));
            launchCostMap.put(KEY_END_PAGE_COST_TIME, String.valueOf(endPageCostTime));

            MilavanLog.i("INIT_SCHEDULER", "MILAVAN APM LAUNCH_COMPLETED  endPage=" + endPage
                    + "\n launchToTalTime=" + launchCostMap.get(KEY_LAUNCH_TIME)
                    + " welcomeActivityStartTime=" + welcomeActivityStartTime
                    + " adActivityStartTime=" + adActivityStartTime
                    + " homepageActivityStartTime=" + homepageActivityStartTime
                    + " homepageActivityEndFragment=" + launchCostMap.get(KEY_STAY_PAGE_WHEN_COMPLETE)
                    + " homeFragmentStartTime=" + homeFragmentStartTime
                    + "\n initFlowTime=" + String.valueOf(com.alibaba.android.initscheduler.b.i().get("Main Flow"))
                    + " welcomeCostTime=" + welcomeCostTime
                    + " homeFragmentCostTime=" + homeFragmentCostTime
                    + " adActivityCostTime=" + adActivityCostTime
                    + "\n deviceScore=" + deviceScore);
            MilavanLog.i("INIT_SCHEDULER", "INIT_FLOW DETAIL:\n" + AppStartInfo.initFlowLog.toString());
            AppInitMonitor.init();
            AppInitMonitor.reportInitFlow();

            AppStartUpMonitor.init();
            AppStartUpMonitor.reportStages(launchCostMap);
        }
    }

}
