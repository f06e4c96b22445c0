// Stand-in for the AliUser login SDK's tracking adapter (com.ali.user.mobile.log.UserTrackAdapter).
// The SDK's own page and click tracking is not rebuilt: each call is taken and dropped.
package com.ali.user.mobile.log;

import android.app.Activity;

import java.util.Properties;

public class UserTrackAdapter {
    public static void control(String pageName, String spm, String controlName) {
    }

    public static void pageDisAppear(Activity activity) {
    }

    public static void updatePageName(Activity activity, String pageName) {
    }

    public static void sendControlUT(String pageName, String controlName) {
    }

    public static void sendControlUT(String pageName, String controlName, String spm, Properties properties) {
    }

    public static void sendControlUT(String pageName, String spm, String controlName, String loginType) {
    }

    public static void sendUT(String pageName, String eventName) {
    }

    public static void sendUT(String pageName, String eventName, Properties properties) {
    }

    public static void sendUT(String pageName, String eventName, String arg, Properties properties) {
    }

    public static void sendUT(String pageName, String eventName, String arg1, String arg2, Properties properties) {
    }
}
