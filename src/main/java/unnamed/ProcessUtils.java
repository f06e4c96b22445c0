/*
 * Finds and caches the current process's name by matching this process's pid against the
 * ActivityManager list of running app processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    private static String processName;

    public static String getProcessName(Context context) {
        // Double-checked lookup: the outer test skips the lock once a name is cached, and the
        // inner test keeps a waiting thread from querying again.
        if (TextUtils.isEmpty(processName)) {
            synchronized (ProcessUtils.class) {
                if (TextUtils.isEmpty(processName)) {
                    int pid = android.os.Process.myPid();
                    List<ActivityManager.RunningAppProcessInfo> infos = null;
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (manager != null) {
                        infos = manager.getRunningAppProcesses();
                    }
                    // With no ActivityManager or no process list, this returns the still-empty
                    // field without caching anything, so a later call tries again.
                    if (infos == null) {
                        return processName;
                    }
                    // If no entry has our pid, the name stays unset and the next call queries
                    // again.
                    for (ActivityManager.RunningAppProcessInfo processInfo : infos) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        }
        return processName;
    }

}
