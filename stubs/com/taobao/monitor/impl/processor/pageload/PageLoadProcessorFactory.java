// Stand-in for the APM SDK's page-load processor factory (com.taobao.monitor.impl.processor.pageload): one
// processor a page while activity and page-load sampling are on, or the page was picked by special sampling.
package com.taobao.monitor.impl.processor.pageload;

import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.processor.INamedProcessorFactory;

import unnamed.PageSampleRegistry;

public class PageLoadProcessorFactory implements INamedProcessorFactory<PageLoadProcessor> {
    @Override
    public PageLoadProcessor createProcessor(String pageName) {
        boolean sampled = DynamicConfig.needActivityPage && DynamicConfig.pageLoadSample;
        return sampled || PageSampleRegistry.specialPages.contains(pageName) ? new PageLoadProcessor() : null;
    }
}
