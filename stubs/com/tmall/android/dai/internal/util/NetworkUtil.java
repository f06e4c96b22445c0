// Stand-in for the DAI edge-computing SDK's network states (com.tmall.android.dai.internal.util): which networks
// uploads may use.
package com.tmall.android.dai.internal.util;

public class NetworkUtil {
    public enum NetworkState {
        NETWORK_WIFI, NETWORK_4G, NETWORK_ALL
    }
}
