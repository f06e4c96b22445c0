// Stand-in for the DAI edge-computing SDK's general helpers (com.tmall.android.dai.internal.util).
package com.tmall.android.dai.internal.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Util {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String appName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String formateMillisTimeToDateStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** True when the file's md5 is the given one (case ignored). */
    public static boolean isMd5Same(String md5, File file) {
        return md5 != null && file != null && file.isFile() && md5.equalsIgnoreCase(Md5.md5Hex(file));
    }

    /**
     * True when the md5 of the directory is the given one: the md5 of the md5s of its files, in the
     * order of their paths.
     */
    public static boolean isMd5SameForDir(String md5, File dir) {
        if (md5 == null || dir == null || !dir.isDirectory()) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File[] files = dir.listFiles();
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    digest.update(Md5.md5Hex(file).getBytes("UTF-8"));
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            return false;
        }
    }
}
