// Stand-in for the APM SDK's processor factory (com.taobao.monitor.impl.processor): null when sampling is off.
package com.taobao.monitor.impl.processor;

public interface IProcessorFactory<T> {
    T createProcessor();
}
