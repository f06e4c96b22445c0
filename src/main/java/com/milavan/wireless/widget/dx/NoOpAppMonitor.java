/*
 * Subclasses the DinamicX monitor base class with three overrides whose bodies are empty, so any
 * call routed to them records nothing. DXComponent registers it alongside AppMonitorBridge during
 * init.
 */
package com.milavan.wireless.widget.dx;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class NoOpAppMonitor extends com.taobao.android.dinamicx.monitor.a_2 {
    /**
     * Every argument, including the nullable error code and both maps, is ignored.
     */
    @Override
    public void a(@NonNull String module, @NonNull String monitorPoint, @NonNull String runtimeVersion, @Nullable String errorCode, @NonNull String errorMsg, @NonNull String templateId, @Nullable Map<String, Object> dimensionMap, @Nullable Map<String, Object> measureMap) {
    }

    @Override
    public void b(String moduleName, String monitorPoint, String runtimeVersion, String errorCode, String errorMessage, Map<String, String> measureMap) {
    }

    @Override
    public void b(String moduleName, String monitorPoint, String runtimeVersion, String errorCode, String errorMessage, Map<String, String> dimensionMap, String templateId, String bizIdentity) {
    }

}
