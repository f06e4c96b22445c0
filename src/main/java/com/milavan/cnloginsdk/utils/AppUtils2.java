/*
 * Wraps package manager and activity manager queries: whether one package or any of several is
 * installed, and which activity is on top of a task. Each method turns a failure into false or
 * null rather than letting an exception reach the caller.
 */
package com.milavan.cnloginsdk.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class AppUtils2 {

    /**
     * A null or empty name gives false without a lookup; for a package that isn't installed,
     * getPackageInfo throws NameNotFoundException, which the catch turns into false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {

        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        try {
            PackageManager pManager = context.getPackageManager();
            pManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            // not installed
        }

        return false;
    }

    /**
     * Stops at the first installed package, and an empty array gives false; the array itself must
     * not be null, because the loop would throw outside the try.
     */
    public static boolean isAnyPackageInstalled(Context context, String[] pkgNameList) {
        for (String pkgName : pkgNameList) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    // the package is installed
                    return true;
                }
            }catch (Exception e){
                // not installed, check the next one
            }

        }
        return false;
    }

    public static ComponentName getTopActivity(Context context) {
        ComponentName componentInfo = null;
        try {
            // getSystemService(Class) exists only from API 23, hence the split. From there on,
            // only the caller's own app tasks are listed, and the first one's top activity is
            // taken.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                if(appTaskList != null && appTaskList.size() > 0) {
                    ActivityManager.AppTask appTask = appTaskList.get(0);
                    componentInfo = appTask.getTaskInfo().topActivity;
                }
            }else {
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent; with none reported, componentInfo
                // stays null.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
                if(runningTaskInfos != null && runningTaskInfos.size() > 0) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                    componentInfo = runningTaskInfo.topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return componentInfo;
    }
}
