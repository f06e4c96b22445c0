// Stand-in for the full-trace APM SDK's clock under its shipped short name (com.ali.ha.fulltrace.i).
package com.ali.ha.fulltrace;

public class i {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
