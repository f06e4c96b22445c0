// Stand-in for DinamicX's per-engine context (com.taobao.android.dinamicx.DXEngineContext).
package com.taobao.android.dinamicx;

public class DXEngineContext {
    private final long engineId;
    private final DXEngineConfig config;
    private volatile ae engine;

    public DXEngineContext(long engineId, DXEngineConfig config) {
        this.engineId = engineId;
        this.config = config;
    }

    public long getEngineId() {
        return engineId;
    }

    /** The engine this context belongs to. */
    public ae getEngine() {
        return engine;
    }

    void setEngine(ae engine) {
        this.engine = engine;
    }

    public DXEngineConfig getConfig() {
        return config;
    }
}
