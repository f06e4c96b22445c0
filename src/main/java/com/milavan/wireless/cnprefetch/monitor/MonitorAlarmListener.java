package com.milavan.wireless.cnprefetch.monitor;

/** Takes the prefetch module's success and failure alarms. */
public interface MonitorAlarmListener {
    void alarm_commitFail(String moduleName, String monitorPoint, String dimensionValues, String errorCode, String errorMsg);

    /**
     * dimensionValues may carry extra dimensions; the two-argument form below has none.
     */
    void alarm_commitSuccess(String moduleName, String monitorPoint, String dimensionValues);

    void alarm_commitSuccess(String moduleName, String monitorPoint);
}
