// Stand-in for the full-link tracing SDK's tracer (com.taobao.analysis.v3.FalcoTracer): builds a
// span for a module and scene; only the container span that the app's ApmSpan starts.
package com.taobao.analysis.v3;

import com.taobao.opentracing.api.Tracer;

public interface FalcoTracer {

    FalcoSpanBuilder buildSpan(String moduleName, String sceneName);

    interface FalcoSpanBuilder extends Tracer.SpanBuilder {
        FalcoContainerSpan startContainerSpan();
    }
}
