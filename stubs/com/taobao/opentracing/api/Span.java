// Stand-in for the full-link tracing SDK's OpenTracing span (com.taobao.opentracing.api.Span):
// only the finish at a given time that the app's ApmSpan calls.
package com.taobao.opentracing.api;

public interface Span {
    void finish(long finishTime);
}
