/*
 * Contract for reporting collected data and keeping a keyed string cache; NoopDataReporter, which
 * SdkContext installs by default, does nothing and returns null.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

public interface DataReporter {
    String reportData(Context context, String data, String tag, String appId, String extra);
    void saveData(String key, String value);
    String getCachedData(String key);
    void reset();
}
