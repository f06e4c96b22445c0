/*
 * Acts as a static gateway from the core to the SDK side. Most methods forward to the currently
 * registered ICore2Sdk instance, either through a named callback or through invoke with a numeric
 * case id and a packed argument array. The statistic listener field is shared with
 * MonitorListener, which reads it when process events arrive; registerServiceMonitor installs that
 * listener.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.ServiceMonitor;
import com.uc.webview.internal.interfaces.ICore2Sdk;
import com.uc.webview.internal.interfaces.IStatisticListener;

public abstract class ExtensionRegistry {
     /**
      * Volatile, so a listener set on one thread is seen by MonitorListener callbacks on another;
      * while it is null, XHR statistics are dropped.
      */
     static volatile IStatisticListener statisticListener;

    public static void registerServiceMonitor() {
        ServiceMonitor.setListener(new MonitorListener(0));
    }

    public static void postTask(String tag, Runnable runnable) {
        ICore2Sdk.Instance.get().postTask(tag, runnable);
    }

    public static void invokeCoreAuth(Runnable task, long delay) {
        // The delay is autoboxed to a Long and placed in the array after the tag and the task.
        Object[] objects = { "CoreAuthS", task, delay };
        ICore2Sdk.Instance.get().invoke(3, objects);
    }

    public static void reportActivityStatus(int state) {
        ICore2Sdk.Instance.get().onActivityStatus(state);
    }

    public static void reportPageView(String info) {
        final int PAGEVIEW_LIFECYCLE = 0;
        ICore2Sdk.Instance.get().onPageView(PAGEVIEW_LIFECYCLE, info);
    }

    public static void reportInitStatus(int step, boolean end) {
        ICore2Sdk.Instance.get().onInitStatus(step, end);
    }    

    public static void sendString(String errMsg) {
        Object[] objects = { errMsg };
        ICore2Sdk.Instance.get().invoke(1, objects);
    }

    public static void reportBoolean(boolean is64Bit) {
        Object[] objects = { is64Bit };
        ICore2Sdk.Instance.get().invoke(2, objects);
    }

    public static String queryString(String dbName) {
        Object[] objects = { dbName };
        // The SDK side must return a String or null for case 4; any other type makes this cast
        // throw ClassCastException.
        return (String) ICore2Sdk.Instance.get().invoke(4, objects);
    }

    public static void invokeWithArgs(String[] mf, Object[] obj) {        
        Object[] objects = { mf, obj };
        ICore2Sdk.Instance.get().invoke(5, objects);
    }

    public static String queryVersion() {
        return (String) ICore2Sdk.Instance.get().invoke(51208322, null);
    }

    public static String queryCoreInfo() {
        return (String) ICore2Sdk.Instance.get().invoke(6051140, null);
    }

    public static void setStatisticListener(IStatisticListener listener) {
        statisticListener = listener;
    }
}
