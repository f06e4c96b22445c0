// Stand-in for the DAI edge-computing SDK's stream engine (com.tmall.android.dai.stream): keeps the scene config.
package com.tmall.android.dai.stream;

public class StreamEngine {
    private static final StreamEngine INSTANCE = new StreamEngine();
    private volatile String config;

    public static StreamEngine getInstance() {
        return INSTANCE;
    }

    public void updateConfig(String config) {
        this.config = config;
    }
}
