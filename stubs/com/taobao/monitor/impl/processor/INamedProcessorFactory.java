// Stand-in for the APM SDK's per-page processor factory (com.taobao.monitor.impl.processor): null when the page
// is not sampled.
package com.taobao.monitor.impl.processor;

public interface INamedProcessorFactory<T> {
    T createProcessor(String pageName);
}
