/*
 * Returns a persistent device identifier: the value cached in private SharedPreferences, else the
 * telephony device ID, else one generated from time, model and random data. A new value has spaces
 * removed, is left-padded with zeros to at least 15 characters and is stored for later calls. Any
 * error gives an empty string and stores nothing.
 */
package com.milavan.wireless.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Random;

public class IMeiUtils {
    public static final String IMEI = "imei";

    @SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
        String imei;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(IMEI, Context.MODE_PRIVATE);
            imei = sharedPreferences.getString(IMEI, null);
            if ((imei == null) || (imei.length() == 0)) {
                try {
                    imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (SecurityException securityException) {
                    imei = null;
                }
                if ((imei == null) || (imei.length() == 0)) {
                    imei = generateImei();
                }
                imei = imei.replaceAll(" ", "").trim();
                // Example: "12345" becomes "000000000012345".
                while (imei.length() < 15) {
                    imei = "0" + imei;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(IMEI, imei);
                editor.apply();
            }
        } catch (Throwable throwable) {
            return "";
        }
        return imei.trim();
    }

    private static String generateImei() {
        StringBuffer imeiBuffer = new StringBuffer();
        long currentTimeMillis = System.currentTimeMillis();
        // Last five digits of the millisecond clock.
        imeiBuffer.append(Long.toString(currentTimeMillis).substring(-5 + Long.toString(currentTimeMillis).length()));
        StringBuffer modelBuffer = new StringBuffer();
        modelBuffer.append(Build.MODEL.replaceAll(" ", ""));
        while (modelBuffer.length() < 6) {
            modelBuffer.append('0');
        }

        imeiBuffer.append(modelBuffer.substring(0, 6));
        Random random = new Random(currentTimeMillis);
        long randomValue = 0L;
        // Values below 4096 (0x1000), negatives included, are redrawn, so the hex string has at
        // least four digits; a generated identifier is 5 + 6 + 4 = 15 characters.
        while (randomValue < 4096L) {
            randomValue = random.nextLong();
        }
        imeiBuffer.append(Long.toHexString(randomValue).substring(0, 4));
        return imeiBuffer.toString();
    }
}
