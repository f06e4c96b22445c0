// Stand-in for the DAI edge-computing SDK's task report types (com.tmall.android.dai).
package com.tmall.android.dai;

public class WalleReporter {
    public static class WalleTaskBizPfInfo {
        public String desc;
        public long duration;
    }
}
