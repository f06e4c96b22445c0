/*
 * Passes each ILogger call straight to android.util.Log. Debug messages tagged INIT_SCHEDULER are
 * also appended, one per line, to the shared AppStartInfo.initFlowLog buffer.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.common.ILogger;
import com.milavan.wireless.AppStartInfo;

public class AndroidLogger implements ILogger {

    @Override
    public void logd(String LOG_TAG, String message) {
        Log.d(LOG_TAG, message);

        // Failures while appending are logged at error level and never reach the caller; the Log.d
        // call above has already run by then.
        try {
            if (LOG_TAG.equals("INIT_SCHEDULER")) {
                // The package prefix is stripped before appending, so "com.milavan.wireless.Foo
                // ready" is stored as ".Foo ready".
                String messages = message.replace("com.milavan.wireless", "");
                AppStartInfo.initFlowLog.append(messages + "\n");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public void logi(String LOG_TAG, String message) {
        Log.i(LOG_TAG, message);
    }

    @Override
    public void logw(String LOG_TAG, String message) {
        Log.w(LOG_TAG, message);
    }

    @Override
    public void loge(String LOG_TAG, String message) {
        Log.e(LOG_TAG, message);
    }

    @Override
    public void loge(String LOG_TAG, String message, Exception e) {
        Log.e(LOG_TAG, message, e);
    }

}
