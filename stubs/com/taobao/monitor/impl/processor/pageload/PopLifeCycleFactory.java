// Stand-in for the APM SDK's pop-up activity processor factory (com.taobao.monitor.impl.processor.pageload).
package com.taobao.monitor.impl.processor.pageload;

import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.processor.IProcessorFactory;

public class PopLifeCycleFactory implements IProcessorFactory<PopLifeCycleProcessor> {
    @Override
    public PopLifeCycleProcessor createProcessor() {
        return DynamicConfig.customPageSample ? new PopLifeCycleProcessor() : null;
    }
}
