// Stand-in for the full-link tracing SDK's container span (com.taobao.analysis.v3.FalcoContainerSpan):
// a span that holds the spans started as its children.
package com.taobao.analysis.v3;

public interface FalcoContainerSpan extends FalcoSpan {
}
