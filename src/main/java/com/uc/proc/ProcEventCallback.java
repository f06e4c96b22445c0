/*
 * Callback for XHR data and process library crash reports relayed by ServiceMonitor.
 */
package com.uc.proc;

public interface ProcEventCallback {
    void onXhrDataReceived(int startTime, int size);

    void onProcessLibCrashed(String message);
}
