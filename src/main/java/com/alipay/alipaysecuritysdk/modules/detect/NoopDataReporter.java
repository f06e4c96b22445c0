/*
 * Default DataReporter in SdkContext. Reporting and cache reads return null, while saving and
 * reset discard their input, so callers must handle null results.
 */
package com.alipay.alipaysecuritysdk.modules.detect;

import android.content.Context;

public final class NoopDataReporter implements DataReporter {
    @Override
    public final String reportData(Context context, String data, String tag, String appId, String extra) {
        return null;
    }

    @Override
    public final void saveData(String key, String value) {
    }

    @Override
    public final String getCachedData(String key) {
        return null;
    }

    @Override
    public final void reset() {
    }
}
