// Stand-in for the mtop SDK's per-instance configuration (mtopsdk.mtop.global.MtopConfig).
package mtopsdk.mtop.global;

import mtopsdk.framework.manager.FilterManager;

public class MtopConfig {
    public final String instanceId;
    public FilterManager filterManager = new FilterManager();

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
