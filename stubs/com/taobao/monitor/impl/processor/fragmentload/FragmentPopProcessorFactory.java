// Stand-in for the APM SDK's pop-up fragment processor factory (com.taobao.monitor.impl.processor.fragmentload).
package com.taobao.monitor.impl.processor.fragmentload;

import com.taobao.monitor.impl.common.DynamicConfig;
import com.taobao.monitor.impl.processor.IProcessorFactory;

public class FragmentPopProcessorFactory implements IProcessorFactory<FragmentPopProcessor> {
    @Override
    public FragmentPopProcessor createProcessor() {
        return DynamicConfig.fragmentLifecycleSample ? new FragmentPopProcessor() : null;
    }
}
