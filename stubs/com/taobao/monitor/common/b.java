// Stand-in for the APM SDK's background runner under its shipped short name (com.taobao.monitor.common.b): runs a
// task on the APM work thread.
package com.taobao.monitor.common;

public class b {
    public static void start(Runnable task) {
        com.taobao.monitor.impl.common.e.a().n().post(task);
    }
}
