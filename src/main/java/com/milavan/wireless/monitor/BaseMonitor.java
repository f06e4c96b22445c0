/*
 * Static helpers shared by the monitor subclasses: an edition label, a device-score band, and two
 * converters that turn a null or empty input into -1.0, so a missing timing still yields a number.
 */
package com.milavan.wireless.monitor;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;

public class BaseMonitor {
    protected static String getEditionVersion() {
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        return TextUtils.isEmpty(currentEditionVersion) ? "ORIGINAL" : currentEditionVersion;
    }

    // Maps the stored device score to a label for its range of ten.
    protected static String getDeviceScoreBucket() {
        // The lower bound of each band is inclusive: 59 gives "50~60", 60 gives "60~70", 90 or
        // more gives the last label, and any negative value gives the first.
        float intStorage = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        return ((double) intStorage) < 10.0d ? "10以下" : ((double) intStorage) < 20.0d ? "10~20" : ((double) intStorage) < 30.0d ? "20~30" : ((double) intStorage) < 40.0d ? "30~40" : ((double) intStorage) < 50.0d ? "40~50" : ((double) intStorage) < 60.0d ? "50~60" : ((double) intStorage) < 70.0d ? "60~70" : ((double) intStorage) < 80.0d ? "70~80" : ((double) intStorage) < 90.0d ? "80~90" : "90以上";
    }

    // -1 marks a missing value.
    protected static Double longToDouble(Long l) {
        return l != null ? Double.valueOf(l.doubleValue()) : Double.valueOf(-1.0d);
    }

    protected static Double stringToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return Double.valueOf(-1.0d);
        }
        // Non-numeric text throws NumberFormatException to the caller; "12.5" gives 12.5.
        return Double.valueOf(Double.parseDouble(str));
    }
}
