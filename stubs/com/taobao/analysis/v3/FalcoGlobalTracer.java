// Stand-in for the full-link tracing SDK's global tracer (com.taobao.analysis.v3.FalcoGlobalTracer):
// the process's tracer, none until a tracer sets itself as the delegate (FullTraceTracer.init).
package com.taobao.analysis.v3;

public class FalcoGlobalTracer {
    private static volatile FalcoTracer delegate;

    public static FalcoTracer get() {
        return delegate;
    }

    public static void setTracerDelegate(FalcoTracer tracer) {
        delegate = tracer;
    }
}
