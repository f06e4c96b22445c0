package com.milavan.bifrost.jsbridge.thread.handler.trace;

/** Trace info of one bridge call: module, method and the thread it is queued on. */
public class TraceIfo implements ITraceInfo {
    public final String moduleName;
    public final String methodName;
    public final String threadName;

    private TraceIfo(String moduleName, String methodName, String threadName) {
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.threadName = threadName;
    }

    /**
     * The only way to build one; toString gives "device.getInfo@js" for device, getInfo and js.
     */
    public static ITraceInfo createTraceInfo(String moduleName, String methodName, String threadName) {
        return new TraceIfo(moduleName, methodName, threadName);
    }

    @Override
    public String toString() {
        return moduleName + "." + methodName + "@" + threadName;
    }
}
