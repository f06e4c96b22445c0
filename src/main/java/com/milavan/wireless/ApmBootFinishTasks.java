/*
 * Runs the APM boot-finish work at most once per process. The first init sets the static executed
 * flag and posts a task; later calls from AccurateBootFinishedTasks or PerfStats only log and
 * return.
 */
package com.milavan.wireless;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.concurrent.TaskExecutor;

/**
 * 开机任务放这里
 */
public class ApmBootFinishTasks {

    public static boolean executed = false;

    public static void init() {
        if (executed) {
            MilavanLog.i("INIT_SCHEDULER_APMBootFinishJobList", "已执行过APMBootFinishJobList内的任务，不再执行");
            return;
        }
        executed = true;
        MilavanLog.i("INIT_SCHEDULER_APMBootFinishJobList", "execute APMBootFinishJobList");
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
