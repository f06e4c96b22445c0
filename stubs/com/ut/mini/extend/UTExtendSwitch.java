// Stand-in for UT's feature switches (com.ut.mini.extend.UTExtendSwitch).
package com.ut.mini.extend;

public class UTExtendSwitch {
    public static boolean bUTDataCollector;
}
