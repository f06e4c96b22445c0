// Stand-in for the sign-in SDK's status flags (com.taobao.login4android.constants.LoginStatus).
package com.taobao.login4android.constants;

public class LoginStatus {
    private static volatile boolean logining;
    private static volatile long lastRefreshCookieTime;

    public static void resetLoginFlag() {
        logining = false;
    }

    public static boolean isLogining() {
        return logining;
    }

    public static void setLastRefreshCookieTime(long time) {
        lastRefreshCookieTime = time;
    }

    public static long getLastRefreshCookieTime() {
        return lastRefreshCookieTime;
    }
}
