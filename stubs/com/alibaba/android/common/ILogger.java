// Stand-in for the Alibaba common logger interface (com.alibaba.android.common) that the init scheduler logs through.
package com.alibaba.android.common;

public interface ILogger {
    void logd(String tag, String message);

    void logi(String tag, String message);

    void logw(String tag, String message);

    void loge(String tag, String message);

    void loge(String tag, String message, Exception e);
}
