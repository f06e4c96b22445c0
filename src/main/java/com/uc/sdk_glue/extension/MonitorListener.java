/*
 * Receives process events from ServiceMonitor and forwards them to the SDK side. XHR send and
 * receive counts go to the statistic listener under a fixed key, wrapped as one array inside
 * another. Library crash messages go through ExtensionRegistry.sendString.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.ProcEventCallback;

final class MonitorListener implements ProcEventCallback {
    MonitorListener(int i) {
        this();
    }

//  ========== override method ==========
    @Override
    public final void onXhrDataReceived(int xhr_send_count, int xhr_receive_count) {
        // Counts are dropped while no listener is set.
        if (ExtensionRegistry.statisticListener == null) {
            return;
        }
        Object[] objects = { xhr_send_count, xhr_receive_count };
        ExtensionRegistry.statisticListener.notifyStatics("Ajax_Pv_Key", new Object[] { objects });
    }

    @Override
    public final void onProcessLibCrashed(String errMsg) {
        ExtensionRegistry.sendString(errMsg);
    }

    private MonitorListener() {}
}
