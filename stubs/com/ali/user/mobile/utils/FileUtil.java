// Stand-in for the AliUser login SDK's file helper (com.ali.user.mobile.utils.FileUtil): the
// enterprise device id file it reads is not on this device, so there is none.
package com.ali.user.mobile.utils;

public class FileUtil {
    public static String getEaDeviceId() {
        return null;
    }
}
