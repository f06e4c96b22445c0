// Stand-in for Orange's init options (com.taobao.orange.OConfig) and their builder (obfuscated setters).
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int serverType;
    public int indexUpdateMode;
    public long reportUpdateAckTimeout;
    public String dcHost;
    public String ackHost;
    public String[] probeHosts;

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder a(String appKey) { config.appKey = appKey; return this; }

        public Builder b(String appVersion) { config.appVersion = appVersion; return this; }

        public Builder a(int env) { config.env = env; return this; }

        public Builder b(int serverType) { config.serverType = serverType; return this; }

        public Builder c(int indexUpdateMode) { config.indexUpdateMode = indexUpdateMode; return this; }

        public Builder a(long timeout) { config.reportUpdateAckTimeout = timeout; return this; }

        public Builder h(String dcHost) { config.dcHost = dcHost; return this; }

        public Builder i(String ackHost) { config.ackHost = ackHost; return this; }

        public Builder a(String[] probeHosts) { config.probeHosts = probeHosts; return this; }

        public OConfig a() { return config; }
    }
}
