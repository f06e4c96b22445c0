// Stand-in for the full-link tracing SDK's span type (com.taobao.analysis.v3.FalcoSpan).
package com.taobao.analysis.v3;

import com.taobao.opentracing.api.Span;

public interface FalcoSpan extends Span {
}
