/*
 * Runs the first wave of post-launch background work once the launch counts as complete. It
 * triggers the one-time APM boot tasks, queues two BG_TOP tasks that run the init jobs, and
 * reports whether notifications are enabled. PerfStats calls init at most once per instance, from
 * either its launch listener or its fallback timer.
 */
package com.milavan.wireless;

import android.content.Context;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.ApsecurityInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.DynamicFeatureInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.HardwareEvaluationJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.UploaderInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVPackageAppInitJob;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.HashMap;

import unnamed.UtAnalyticsHelper;
import unnamed.PushTrackConstants;

/**
 * 启动完成后在后台执行的初始化任务
 */
public class AccurateBootFinishedTasks {
    public static void init(Context context) {
        MilavanLog.i("INIT_SCHEDULER_AccurateBootFinishedJobList", "execute AccurateBootFinishedJobList");
        // ApmBootFinishTasks guards itself with a flag, so this call only logs and returns if
        // PerfStats already ran it after reporting launch metrics.
        initApmTasks();

        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                // These four jobs run one after another inside the same task, so each starts only
                // after the previous execute returns.
                new HardwareEvaluationJob().execute(null);
                new UploaderInitJob().execute(null);
                new ApsecurityInitJob().execute(null);
                new DynamicFeatureInitJob().execute(null);
            }
        }, Priority.BG_TOP);

        TaskExecutor.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                // Queued as a task of its own, so it is not placed behind the four jobs inside the
                // run() above.
                new WVPackageAppInitJob().execute(null);
            }
        }, Priority.BG_TOP);

        HashMap<String, String> map = new HashMap<>();
        map.put("areaCode", AreaLanguageUtil.getInstance().getCurrentAreaCode());
        // Runs on the calling thread; the event name records the notification state and the map
        // carries the current area code.
        if (!NotificationUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())) {
            UtAnalyticsHelper.sendFieldEventMap(PushTrackConstants.PAGE_PUSH, "push_status_close", map);
        } else {
            UtAnalyticsHelper.sendFieldEventMap(PushTrackConstants.PAGE_PUSH, "push_status_open", map);
        }
    }

    public static void initApmTasks() {
        ApmBootFinishTasks.init();
    }

}
