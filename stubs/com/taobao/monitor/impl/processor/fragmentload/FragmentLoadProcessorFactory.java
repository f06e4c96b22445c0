// Stand-in for the APM SDK's fragment load processor factory (com.taobao.monitor.impl.processor.fragmentload):
// one processor a fragment while fragment page-load sampling is on.
package com.taobao.monitor.impl.processor.fragmentload;

import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.processor.IProcessorFactory;

public class FragmentLoadProcessorFactory implements IProcessorFactory<FragmentLoadProcessor> {
    @Override
    public FragmentLoadProcessor createProcessor() {
        return DynamicConfig.fragmentPageLoadSample ? new FragmentLoadProcessor() : null;
    }
}
