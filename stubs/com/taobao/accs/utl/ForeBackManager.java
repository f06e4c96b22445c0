// Stand-in for ACCS's foreground/background tracker (com.taobao.accs.utl.ForeBackManager).
package com.taobao.accs.utl;

public class ForeBackManager {
    private static final ForeBackManager INSTANCE = new ForeBackManager();
    private int savedClicks;

    public static ForeBackManager getManager() {
        return INSTANCE;
    }

    public synchronized void reportSaveClickMessage() {
        savedClicks++;
    }
}
