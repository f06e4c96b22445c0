// Stand-in for DinamicX's per-engine context (com.taobao.android.dinamicx.DXEngineContext).
package com.taobao.android.dinamicx;

public class DXEngineContext {
    private final String engineId;
    private final DXEngineConfig config;

    public DXEngineContext(String engineId, DXEngineConfig config) {
        this.engineId = engineId;
        this.config = config;
    }

    public String getEngineId() {
        return engineId;
    }

    public DXEngineConfig getConfig() {
        return config;
    }
}
