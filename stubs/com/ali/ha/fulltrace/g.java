// Stand-in for the full-trace APM SDK's event type codes under their shipped short name (com.ali.ha.fulltrace.g).
package com.ali.ha.fulltrace;

public class g {
    public static final short i = 1;
    public static final short j = 2;
    public static final short l = 3;
    public static final short w = 4;
    public static final short z = 5;
}
