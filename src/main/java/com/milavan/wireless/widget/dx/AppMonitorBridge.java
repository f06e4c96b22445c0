/*
 * Implements the DinamicX IDXAppMonitor interface by forwarding each counter, alarm and stat call,
 * with its arguments unchanged, to static methods under com.alibaba.mtl.appmonitor. The two
 * alarm_commitFail overloads also build a flat string map and send it through CnintlSLSManager.
 * Failures therefore reach both sinks, while successes, counters and stats reach only the first.
 * No state is kept between calls.
 */
package com.milavan.wireless.widget.dx;

import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;

import java.util.HashMap;
import java.util.Map;

public class AppMonitorBridge implements IDXAppMonitor {

    @Override
    public void counter_commit(String module, String monitorPoint, double value) {
        com.alibaba.mtl.appmonitor.a_2.b.a(module,monitorPoint,value);
    }

    @Override
    public void counter_commit(String module, String monitorPoint, String tag, double value) {
        com.alibaba.mtl.appmonitor.a_2.b.a(module, monitorPoint, tag, value);
    }

    @Override
    public void alarm_commitSuccess(String module, String monitorPoint) {
        com.alibaba.mtl.appmonitor.a_2.a_3.commitSuccess(module, monitorPoint);
    }

    @Override
    public void alarm_commitSuccess(String module, String monitorPoint, String tag) {
        com.alibaba.mtl.appmonitor.a_2.a_3.commitSuccess(module, monitorPoint, tag);
    }

    @Override
    public void alarm_commitFail(String module, String monitorPoint, String errorCode, String errorMessage) {
        com.alibaba.mtl.appmonitor.a_2.a_3.commitFail(module, monitorPoint, errorCode, errorMessage);
        // The tagless overload passes null as bizId, so the SLS record's "args" entry is null for
        // these failures.
        sendSlsLog(module, monitorPoint, null, errorCode, errorMessage);
    }

    @Override
    public void alarm_commitFail(String module, String monitorPoint, String tag, String errorCode, String errorMessage) {
        com.alibaba.mtl.appmonitor.a_2.a_3.commitFail(module, monitorPoint, tag, errorCode, errorMessage);
        sendSlsLog(module, monitorPoint, tag, errorCode, errorMessage);
    }

    /**
     * Builds a new HashMap for each failure. "module" is always the constant "DinamicX", the
     * caller's module goes under "arg1", and the tag goes under "args". Any argument may be null
     * and is stored as a null value. The second argument to sendLog is always null.
     */
    private void sendSlsLog(String module, String monitorPoint, String bizId, String errorCode, String errorMessage) {
        Map<String, String> map = new HashMap<>();
        map.put("module", "DinamicX");
        map.put("point", monitorPoint);
        map.put("arg1", module);
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMessage);
        map.put("args", bizId);
        CnintlSLSManager.getInstance().sendLog(map, null);
    }

    @Override
    public void stat_begin(String namespace, String eventId, String userData) {
        // stat_begin and stat_end pass namespace, eventId and userData in the same order, so a
        // begin and its end must use matching namespace and eventId values to pair up.
        com.alibaba.mtl.appmonitor.a_2.d.f(namespace, eventId, userData);
    }

    @Override
    public void stat_end(String namespace, String eventId, String userData) {
        com.alibaba.mtl.appmonitor.a_2.d.g(namespace, eventId, userData);

    }

    @Override
    public void stat_commit(String namespace, String eventId, double arg) {
        com.alibaba.mtl.appmonitor.a_2.d.a(namespace, eventId, arg);
    }
}
