// Stand-in for the security AOP SDK's advice bridge (com.alibaba.wireless.security.aopsdk). The SDK's advice
// plug-ins are not part of this build: the default bridge lets every call through unchanged.
package com.alibaba.wireless.security.aopsdk;

public class AopBridge {
    public boolean callBeforeBridge(Invocation invocation) {
        return false;
    }

    public void callAfterBridge(Invocation invocation) {
    }

    public void reportTimeCost(Invocation invocation) {
    }
}
