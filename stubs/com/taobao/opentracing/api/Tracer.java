// Stand-in for the full-link tracing SDK's OpenTracing tracer (com.taobao.opentracing.api.Tracer):
// only its span builder's start time and parent, which the app's ApmSpan sets.
package com.taobao.opentracing.api;

public interface Tracer {

    interface SpanBuilder {
        SpanBuilder withStartTimestamp(long startTime);

        SpanBuilder asChildOf(Span parent);
    }
}
