/*
 * Measures average download speed in KB per second since a baseline: startShowNetSpeed records the
 * received total and the elapsed time, and getNetWorkSpeed divides the growth by the time that has
 * passed.
 */
package com.milavan.wireless.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.milavan.wireless.MilavanApplication;

public class NetWorkSpeedHelper {

    private static long lastTimeStamp = 0;
    private static long lastTotalRxBytes = 0;

    public static void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = SystemClock.elapsedRealtime();
    }

    private static long getTotalRxBytes() {
        // Returns 0 when per-app statistics are unsupported; otherwise returns the device-wide
        // received total in KB, not this app's total.
        return TrafficStats.getUidRxBytes(MilavanApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    public static long getNetWorkSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = SystemClock.elapsedRealtime();
        long diffTimeStamp = nowTimeStamp - lastTimeStamp;
        // The baseline isn't moved, so each call averages over the whole span, e.g. 2048 KB after
        // 4000 ms gives 2048 * 1000 / 4000 = 512; zero elapsed time returns 0.
        return diffTimeStamp > 0 ? (nowTotalRxBytes - lastTotalRxBytes) * 1000 / diffTimeStamp : 0;//毫秒转换
    }

}
