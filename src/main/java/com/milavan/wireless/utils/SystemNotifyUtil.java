/*
 * Lazily created synchronized singleton that holds two public flags and checks through
 * NotificationManagerCompat whether this app may post notifications.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class SystemNotifyUtil {

    public boolean jumpToSetting = false;
    public boolean jumpToSetting570 = false;

    private static SystemNotifyUtil mInstance;

    public static synchronized SystemNotifyUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SystemNotifyUtil();
        }
        return mInstance;
    }

    private SystemNotifyUtil(){}

    /**
     * 系统通知栏是否允许该应用显示通知栏
     *
     * @param context 上下文环境
     */
    public boolean isNotificationEnabled(Context context) {

        // A null context is treated as notifications enabled.
        if (context == null) {
            return true;
        }

        return NotificationManagerCompat.from(context).areNotificationsEnabled();

    }

}
