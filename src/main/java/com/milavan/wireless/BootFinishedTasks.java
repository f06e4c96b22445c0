/*
 * Runs the later wave of post-launch work that PerfStats schedules after
 * AccurateBootFinishedTasks: accessibility, permission, push and dark-mode reporting, a sticky
 * boot-finished event, old cache cleanup, vivo push registration, an Mtop prefetch job and an
 * account gray check. init queues four separate BG_TOP tasks on TaskExecutor, and the code sets no
 * order between them. The gray check request is started on the calling thread instead. Each helper
 * reads state from the passed context or MilavanApplication.getInstance() and reports through the
 * analytics helpers.
 */
package com.milavan.wireless;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.milavan.commonlibrary.utils.AccessibilityUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.components.event.BootFinishedEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.MtopPrefetchInitJob;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SystemNotifyUtil;
import com.ut.mini.UTAnalytics;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.android.agoo.assist.AssistCallback;

import unnamed.UtHelper;
import unnamed.StatisticsConstants;

/**
 * 启动完成后执行的任务
 */
public class BootFinishedTasks {
    public static void init(Context context) {
        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                // Posted sticky, so subscribers that register with EventBus after this point still
                // receive the BootFinishedEvent.
                reportVoiceOverMode(context);
                EventBus.getDefault().postSticky(new BootFinishedEvent());
            }
        }, Priority.BG_TOP);
        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                reportPermissions();
                clearCachedPackageUrls();
            }
        }, Priority.BG_TOP);
        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                registerVivoPush();
            }
        }, Priority.BG_TOP);
        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                new MtopPrefetchInitJob().execute(null);
            }
        }, Priority.BG_TOP);

        // Requested directly from init rather than through TaskExecutor, and keyed by the current
        // area code.
        AccountSiteManager.requestGrayCheck(context, AreaLanguageUtil.getInstance().getCurrentAreaCode(), new AccountSiteManager.GrayResultListener() {
            @Override
            public void onResult(String result) {
            }
        });
    }

    private static void reportVoiceOverMode(Context context) {

        // A null context ends the method without touching the tracker.
        if (context == null) {
            return;
        }

        if (AccessibilityUtil.isScreenReaderEnabled(context.getApplicationContext())) {
            // Only an enabled screen reader sets the x-a-o global property; nothing here clears it
            // when the reader is off.
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("x-a-o", "VoiceOverOpen");
        }

    }

    private static void clearCachedPackageUrls() {
        // Builds keys for the ten version codes just below the current one, so the current
        // version's key is kept. For example, version code 120 yields suffixes 119 down to 110.
        int verCode = AppUtils.getVerCode(MilavanApplication.getInstance());
        ArrayList<String> shouldClearCache = new ArrayList<>(10);
        for (int i = 1; i < 11; i++) {
            shouldClearCache.add("cached_homepage_new_package_list_url_config_" + (verCode - i));
        }
        SharedPreUtils.getInstance().removeStorage(shouldClearCache);
    }

    /**
     * 注册vivo通道
     */
    private static void registerVivoPush() {
        org.android.agoo.assist.a_2.a(MilavanApplication.getInstance(), new AssistCallback() {
            @Override
            public void onRegisterHuawei(Context context, String s) {

            }

            @Override
            public void onRegisterXiaomi(Context context, String s, String s1) {

            }

            @Override
            public void onRegisterOppo(Context context, String s, String s1) {

            }

            @Override
            public void onRegisterFlyme(Context context, String s, String s1) {

            }

            @Override
            public void onRegisterVivo(final Context context) {
                // The client is initialized before push is turned on, and only a listener state of
                // 0 passes the client's reg id on to fl.
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == 0) {
                            org.android.agoo.assist.a_2.fl(PushClient.getInstance(context).getRegId());
                        }
                    }
                });
            }

            @Override
            public void onRegisterHonor(Context context, String s) {

            }
        });
    }

    private static void reportPermissions() {
        reportPushPermission();
        reportLocationPermission();
        reportDarkMode();
    }

    private static void reportPushPermission() {
        // Exactly one of the two events is sent each time: open when notifications are enabled,
        // close otherwise.
        if (SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())) {
            UtHelper.trackFieldEvent(StatisticsConstants.PAGE_HOME, StatisticsConstants.PERMISSION_PUSH_OPEN);
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Open");
        } else {
            UtHelper.trackFieldEvent(StatisticsConstants.PAGE_HOME, StatisticsConstants.PERMISSION_PUSH_CLOSE);
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Close");
        }
        String lastShownGuideID = SharedPreUtils.getInstance().getStringStorage("guideID");
        String lastGuideAction = SharedPreUtils.getInstance().getStringStorage("userAction");
        String lastGuideType = SharedPreUtils.getInstance().getStringStorage("guideType");

        // The after-guide event needs all three stored guide values; if any is empty, nothing is
        // sent and the stored values stay for a later launch.
        if (!TextUtils.isEmpty(lastShownGuideID) && !TextUtils.isEmpty(lastGuideAction) && !TextUtils.isEmpty(lastGuideType)) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("lastShownGuideID", lastShownGuideID);
            properties.put("lastGuideAction", lastGuideAction);
            properties.put("lastGuideType", lastGuideType);
            // Notification state is read again here, so pushIsGranted reflects the state at this
            // moment next to the guide the user last saw.
            properties.put("pushIsGranted", String.valueOf(SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())));
            UtHelper.trackFieldEventWithMap(StatisticsConstants.PAGE_HOME, StatisticsConstants.PERMISSION_PUSH_AFTER_GUIDE, properties);
            // Removing the keys after sending makes the after-guide event fire once per stored
            // guide.
            SharedPreUtils.getInstance().removeStorage("guideID");
            SharedPreUtils.getInstance().removeStorage("userAction");
            SharedPreUtils.getInstance().removeStorage("guideType");
        }
    }

    private static void reportDarkMode() {
        // Any exception from reading the configuration or from tracking ends the method without an
        // event.
        try {
            // Masking uiMode keeps only its night bits, so only the night setting decides the
            // branch.
            int mode = MilavanApplication.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (mode == Configuration.UI_MODE_NIGHT_YES) {
                UtHelper.trackFieldEvent(StatisticsConstants.PAGE_USER_PREFERENCE, StatisticsConstants.DARKMODE_ON);
            } else if (Build.VERSION.SDK_INT > 28) {
                UtHelper.trackFieldEvent(StatisticsConstants.PAGE_USER_PREFERENCE, StatisticsConstants.DARKMODE_OFF);
            } else {
                UtHelper.trackFieldEvent(StatisticsConstants.PAGE_USER_PREFERENCE, StatisticsConstants.DARKMODE_NOT_SUPPORTED);
            }
        } catch (Exception e) {

        }
    }

    private static void reportLocationPermission() {
        // Only ACCESS_FINE_LOCATION is checked: a grant is reported as PERMISSION_LOCATION_ALWAYS
        // and any other result as PERMISSION_LOCATION_CLOSE.
        if (ActivityCompat.checkSelfPermission(MilavanApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            UtHelper.trackFieldEvent(StatisticsConstants.PAGE_HOME, StatisticsConstants.PERMISSION_LOCATION_ALWAYS);
        } else {
            UtHelper.trackFieldEvent(StatisticsConstants.PAGE_HOME, StatisticsConstants.PERMISSION_LOCATION_CLOSE);
        }
    }
}
