package com.milavan.wireless.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

import java.util.List;

import unnamed.TtidProvider;

/** The app's own facts: debug build, version, channel id (ttid), app key by stage, installed apps. */
public class AppUtils {
    /** The main process's name (the manifest's package). */
    public static final String PACKAGE = "com.milavan.wireless";
    /** The push channel process. */
    public static final String CHANNEL_PROCESS = PACKAGE + ":channel";

    /** App key of the online and pre-release gateways, and of the test gateway. */
    private static final String APPKEY_ONLINE = "24000001";
    /**
     * Any stage but TEST gets the online key.
     */
    private static final String APPKEY_TEST = "60000001";

    /** True when the installed build is debuggable. */
    public static boolean isDebugMode = readDebuggable();

    private static boolean readDebuggable() {
        MilavanApplication app = MilavanApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static boolean isDebug() {
        return isDebugMode;
    }

    public static String getAppVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Any failure gives null. Callers then return "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The channel id the app was shipped with. */
    public static String getTTID(Context context) {
        return TtidProvider.getTtid(context);
    }

    /** The app key that the gateways of this stage know the app by. */
    public static String getAppkey(Stage stage) {
        return stage == Stage.TEST ? APPKEY_TEST : APPKEY_ONLINE;
    }

    /** Whether an app of this package is installed, from the list of installed packages. */
    public static boolean isAppAvilible(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        // Scans the whole list of installed packages on every call.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether an app of this package is installed, asked of the package manager directly. */
    public static boolean isPackageAvailable(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether an app of this package is installed and can be launched. */
    public static boolean isAppAvailableNew(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The direct lookup also counts apps that have no launcher entry.
        return launch != null || isPackageAvailable(context, packageName);
    }
}
