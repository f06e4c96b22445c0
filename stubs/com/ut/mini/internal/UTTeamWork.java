// Stand-in for UT's upload host settings (com.ut.mini.internal.UTTeamWork): kept, nothing is uploaded.
package com.ut.mini.internal;

import android.content.Context;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();
    private String tnetHost;
    private int tnetPort;
    private String tnetHostIpv6;
    private int tnetPortIpv6;
    private String httpsHost;

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void setHostPort4Tnet(Context context, String host, int port) {
        tnetHost = host;
        tnetPort = port;
    }

    public void setHostPort4TnetIpv6(Context context, String host, int port) {
        tnetHostIpv6 = host;
        tnetPortIpv6 = port;
    }

    public void setHost4Https(Context context, String host) {
        httpsHost = host;
    }
}
