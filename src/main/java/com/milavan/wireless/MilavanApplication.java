package com.milavan.wireless;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.initscheduler.b;
import com.milavan.cnintl4android.ActivityLifecycleManager;
import com.milavan.wireless.components.init.Initscheduler.InitHelper;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.homepage.view.activity.MainHomeActivity;
import com.milavan.wireless.homepage.view.activity.proxy.ActivityProxyManager;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.monitor.impl.trace.ActivityLifeCycleDispatcher;

import unnamed.ProcessUtils;

/**
 * The manifest's application: holds the running instance, the server stage and the app's
 * constants, and starts the app's init chain.
 */
public class MilavanApplication extends Application {
    /** The shared preferences file that SharedPreUtils keeps "env_flag" in. */
    private static final String USER_DATA_FILE = "userdata";
    private static final String KEY_ENV_FLAG = "env_flag";

    /**
     * Set in attachBaseContext, which runs before any ContentProvider and before onCreate, so
     * getInstance is null only before that.
     */
    private static MilavanApplication sInstance;

    private final AppConstants mAppConstants = new AppConstants();
    /**
     * ONLINE until onCreate has read the saved env flag.
     */
    private Stage mStage = Stage.ONLINE;

    public static MilavanApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        // Taken on the elapsed-realtime clock, unlike the wall-clock times taken in onCreate, so
        // the two kinds must not be subtracted from each other.
        AppStartInfo.appStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStartInfo.appCreateTime = System.currentTimeMillis();
        // Stage.fromValue gets null when no env flag has been saved.
        mStage = Stage.fromValue(getSharedPreferences(USER_DATA_FILE, MODE_PRIVATE).getString(KEY_ENV_FLAG, null));
        // Registered before ActivityLifecycleManager, so the platform calls it first for each
        // lifecycle event.
        registerActivityLifecycleCallbacks(new CurrentActivityCallbacks());
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.INSTANCE);
        // The APM SDK follows each page and fragment: a page's first draw sends its page-visible broadcast.
        ActivityLifeCycleDispatcher.start(this);
        // Runs before the init flow below, so ServiceLocator is set up by the time any init job
        // runs.
        ServiceLocator.INSTANCE.init();
        // The home screen runs its tabs through the activity proxy under the home tab's key.
        ActivityProxyManager.getInstance().registerProxy(mAppConstants.navigationTabConstants.originTabKey, new MainHomeActivity());
        // InitHelper's job group runs through the init scheduler for this process; a job that
        // throws is reported and the flow goes on.
        b.i().a(InitHelper.getInitJobs());
        // The error handler is set before the action runs, so a failure in the very first job is
        // already reported.
        b.i().a((name, e) -> InitHelper.reportInitError(e));
        // These two wall-clock times bracket the call that runs the init action for this process.
        AppStartInfo.initFlowStartTime = System.currentTimeMillis();
        b.i().a(InitHelper.APP_INIT_ACTION, ProcessUtils.getProcessName(this));
        AppStartInfo.initFlowEndTime = System.currentTimeMillis();
        // The after-boot stages (AccurateBootFinishedTasks, then BootFinishedTasks) run on its timers.
        new PerfStats().start(this);
    }

    /** Keeps ActivityTracker on the activity that was resumed last (and shows the debug entry on it). */
    private static class CurrentActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on resume rather than create, so the tracker follows the screen in front, not
            // the newest one.
            ActivityTracker.getInstance().setCurrentActivity(activity);
            // Debug builds show the developer menu's floating entry on each screen.
            if (AppUtils.isDebug()) {
                MockEnterFloatManager.getInstance().showFloatView(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public Stage getStage() {
        return mStage;
    }

    /**
     * One instance for the app's life; all its fields are final, so every caller shares the same
     * values.
     */
    public AppConstants getAppConstants() {
        return mAppConstants;
    }

    /** Build-time constants of this app; the secrets that the store build carries are left empty. */
    public static class AppConstants {
        public final String mainProcessName = "com.milavan.wireless";
        public final String appTAG = "MilavanIntl";
        public final NavigationTabConstants navigationTabConstants = new NavigationTabConstants();
        public final LoginConstants loginConstants = new LoginConstants();
        public final TtidConstants ttidConstants = new TtidConstants();
        public final WvConstants wvConstants = new WvConstants();
        public final AlipayConstants alipayConstants = new AlipayConstants();
        public final WpkConstants wpkConstants = new WpkConstants();
        public final UtConstants utConstants = new UtConstants();
    }

    /** Hosts that the UT tracker sends to; none of them is reached in this build. */
    public static class UtConstants {
        public final String utHost = "ut-tnet.example";
        public final int utHostPort = 443;
        public final String utHostHttps = "ut-https.example";
        public final String utHostIpv6 = "ut-tnet6.example";
        public final int utHostIpv6Port = 443;
    }

    public static class NavigationTabConstants {
        /**
         * The same key registers the home tab's activity proxy in onCreate.
         */
        public final String originTabKey = "cnintl_home_page";
    }

    public static class LoginConstants {
        /**
         * Class names held as strings: renaming or moving those classes needs these updated, since
         * nothing checks them at compile time.
         */
        public final String customGuideFragmentName = "com.milavan.wireless.homepage.mvvm.view.CnintlLoginFragment";
        public final String snsToSmsFragmentName = "com.milavan.wireless.login.view.GuoGuoSnsToSmsFragment";
        public final String dialogHelperName = "com.milavan.wireless.login.view.GuoGuoLoginDialogHelper";
    }

    public static class TtidConstants {
        public final String defaultTtid = "600000@milavan_android";
        public final String GooglePlay_ttid = "600001@milavan_android";
        public final String ttidKey = "ttid";
    }

    public static class WvConstants {
        public final String ucsdkappkeySec = "";
    }

    public static class AlipayConstants {
        public final String appKey = "";
        public final String pid = "";
        /**
         * RSA2 is Alipay's SHA256-with-RSA signature type.
         */
        public final String signType = "RSA2";
        public final String targetId = "";
    }

    public static class WpkConstants {
        public final String appId = "";
        public final String app_secret = "";
        public final String record_accumulation_time = "1";
        public final String gate_way = "";
        public final String gate_way_https = "";
    }
}
