package com.milavan.wireless.cnprefetch.monitor;

/** Hands the prefetch module's alarms to the listener the app sets; none set, they are dropped. */
public class PrefetchAlarmMonitor {
    private static final PrefetchAlarmMonitor INSTANCE = new PrefetchAlarmMonitor();

    private volatile MonitorAlarmListener alarmListener;

    public static PrefetchAlarmMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Setting null drops every alarm after this call.
     */
    public void setAlarmListener(MonitorAlarmListener listener) {
        alarmListener = listener;
    }

    public void alarm_commitSuccess(String moduleName, String monitorPoint, String dimensionValues) {
        // Copied to a local, so a concurrent setAlarmListener can't swap it between the check and
        // the call.
        MonitorAlarmListener listener = alarmListener;
        if (listener != null) {
            listener.alarm_commitSuccess(moduleName, monitorPoint, dimensionValues);
        }
    }

    public void alarm_commitFail(String moduleName, String monitorPoint, String dimensionValues, String errorCode,
                                 String errorMsg) {
        MonitorAlarmListener listener = alarmListener;
        // Failures are forwarded with their error code and message unchanged.
        if (listener != null) {
            listener.alarm_commitFail(moduleName, monitorPoint, dimensionValues, errorCode, errorMsg);
        }
    }
}
