/*
 * Builds the table of startup jobs for the init scheduler and handles errors from those jobs.
 * getInitJobs fills one a_2 object with every job, and each job gets a priority constant, a name
 * from InitJobNames (or a "channel-" variant), a new job instance and a process selector. That
 * object goes into a map under APP_INIT_ACTION. The two selectors compare the running process name
 * with AppUtils constants, so one job class can be registered once for the main process and once
 * for the channel process. reportInitError crashes debug builds on the main thread but only logs
 * and reports in release builds.
 */
package com.milavan.wireless.components.init.Initscheduler;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.a_2;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.init.InitJobNames;
import com.milavan.wireless.components.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UccInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UploaderInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AccsInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AdInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.PushInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AutoLoginInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.TLogInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.CrashReporterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.DynamicComponentInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MilavanMonitorInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MtopInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.CnbInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.NetworkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.CookieInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.StrategyInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.OrangeInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SecurityInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SharedPrefsWarmupInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UTInitJob;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class InitHelper {

    //这里定义几个优先级
    private static final int PRIORITY_1 = 1;
    private static final int PRIORITY_2 = 2;
    private static final int PRIORITY_3 = 3;

    private static final int PRIORITY_4 = 4;
    private static final int PRIORITY_5 = 5;
    private static final int PRIORITY_6 = 6;
    private static final int PRIORITY_7 = 7;
    private static final int PRIORITY_8 = 8;
    private static final int PRIORITY_9 = 9;

    /**
     * The only key getInitJobs puts into its map, so callers that look up the job set must use
     * this exact string.
     */
    public static final String APP_INIT_ACTION = "app_init_action";

    // security 的 job 名
    private static final String SECURITY_JOB_NAME = "security";

    /**
     * On Android an app's default process is named after its package, so this matches the main
     * process. Calling equals on the constant means a null process name gives false instead of
     * throwing.
     */
    private static IProcessSelector MAIN_PROCESS_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return AppUtils.PACKAGE.equals(processName);
        }
    };

    /**
     * Matches only a process whose name is exactly AppUtils.CHANNEL_PROCESS. Jobs with this
     * selector carry the "channel-" or "channel-aus" names below.
     */
    private static IProcessSelector CHANNEL_PROCESS_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return AppUtils.CHANNEL_PROCESS.equals(processName);
        }
    };

    /**
     * Each call builds a new ArrayMap and new job instances, so nothing is shared between two
     * results. The map always holds exactly one entry.
     */
    public static Map<String, a_2> getInitJobs() {
        Map<String, a_2> initJobs = new ArrayMap<>();
        a_2 suraInit = new a_2();
        // Every registration passes the same six kinds of argument: priority, job name, a new job
        // instance, selector, a boolean and 0. The boolean is false only for MILAVAN_LOG,
        // MILAVAN_MONITOR and WV_HYBRID_REGISTER.
        suraInit.a(PRIORITY_2, SECURITY_JOB_NAME, new SecurityInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_2, InitJobNames.NETWORK_COOKIE, new CookieInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_2, InitJobNames.NETWORK, new NetworkInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_2, InitJobNames.NETWORK_STRATEGY, new StrategyInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_2, InitJobNames.SP_PRE, new SharedPrefsWarmupInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_2, InitJobNames.CRASH_REPORTER, new CrashReporterInitJob(), MAIN_PROCESS_SELECTOR, true, 0);

        suraInit.a(PRIORITY_3, InitJobNames.LOGIN, new LoginInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, InitJobNames.UCC, new UccInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, InitJobNames.UT, new UTInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, InitJobNames.MTOP, new MtopInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, "channel-" + InitJobNames.UT, new UTInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, InitJobNames.ORANGE, new OrangeInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, "channel-" + InitJobNames.ACCS, new AccsInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_3, InitJobNames.ACCS, new AccsInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        // Has no main-process twin. The UploaderInitJob is registered only for the channel
        // process.
        suraInit.a(PRIORITY_3, "channel-aus", new UploaderInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0);

        suraInit.a(PRIORITY_4, InitJobNames.WINDVANE, new WVInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_4, InitJobNames.IMAGE_LOADER, new ImageAdapterInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_4, InitJobNames.MILAVAN_LOG, new TLogInitJob(), MAIN_PROCESS_SELECTOR, false, 0);
        suraInit.a(PRIORITY_4, InitJobNames.DYNAMIC, new DynamicComponentInitJob(), MAIN_PROCESS_SELECTOR, true, 0);

        suraInit.a(PRIORITY_5, InitJobNames.AUTO_LOGIN, new AutoLoginInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, "channel-" + InitJobNames.AGOO, new PushInitJob(), CHANNEL_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, InitJobNames.AGOO, new PushInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, InitJobNames.AD_SDK, new AdInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, InitJobNames.ROUTER, new RouterInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, InitJobNames.MILAVAN_MONITOR, new MilavanMonitorInitJob(), MAIN_PROCESS_SELECTOR, false, 0);
        suraInit.a(PRIORITY_5, InitJobNames.WV_HYBRID_REGISTER, new WVHybridRegisterJob(), MAIN_PROCESS_SELECTOR, false, 0);
        suraInit.a(PRIORITY_5, InitJobNames.CNB, new CnbInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        suraInit.a(PRIORITY_5, InitJobNames.APPFLYERS , new AppsFlyerInitJob(), MAIN_PROCESS_SELECTOR, true, 0);
        initJobs.put(APP_INIT_ACTION, suraInit);
        return initJobs;
    }

    /**
     * 统一的异常处理
     */
    public static void reportInitError(final Throwable e) {
        // In debug builds the failure is made fatal, so a broken init job is noticed at once. In
        // release builds it is only logged and reported.
        if (AppUtils.isDebug()) {
            // The stack trace is taken on the calling thread before posting, and the runnable then
            // uses the captured string.
            final String stackTrace = getStackTrace(e);
            // Throwing inside a runnable posted to the main looper means no caller of
            // reportInitError can catch it. It becomes an uncaught exception on the main thread,
            // with the original throwable as its cause.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MilavanLogger.e("INIT_SCHEDULER", "初始化任务异常：" + stackTrace, e);
                    throw new InitHelperJobException(e);
                }
            });
        } else {
            // getMessage can return null, which string concatenation prints as "null". The same
            // possibly-null message is what gets committed to CnintlSLSManager.
            MilavanLogger.e("INIT_SCHEDULER", "InitHelper exception=" + e.getMessage());
            CnintlSLSManager.getInstance().commitWithModule("INIT_SCHEDULER", "exception", e.getMessage(), null);
        }
    }

    /**
     * Prints the full trace into an in-memory writer. The finally block closes the PrintWriter
     * even if printStackTrace throws.
     */
    private static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Wraps the original throwable as its cause, so the crash in the debug branch carries the
     * job's own stack trace.
     */
    private static class InitHelperJobException extends RuntimeException {
        public InitHelperJobException(Throwable e) {
            super(e);
        }
    }

}
