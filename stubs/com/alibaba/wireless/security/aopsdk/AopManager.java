// Stand-in for the security AOP SDK's manager (com.alibaba.wireless.security.aopsdk): holds the advice bridge.
package com.alibaba.wireless.security.aopsdk;

public class AopManager {
    private static final AopManager INSTANCE = new AopManager();
    private final AopBridge bridge = new AopBridge();

    public static AopManager getInstance() {
        return INSTANCE;
    }

    public AopBridge getBridge() {
        return bridge;
    }
}
